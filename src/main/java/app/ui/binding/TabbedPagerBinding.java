/*
 * Binds a tabbed pager screen. bind finds an app bar, a retry button, a dynamic linear container,
 * a progress bar, a tab strip and a ViewPager2 under the root, and throws on the first one that is
 * absent. It keeps them with the root cast to FrameLayout. Unlike the bindings with includes, it
 * holds no nested binding, and all fields are final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding implements ViewBinding {

    public final FrameLayout rootLayout;
    public final AppBarLayout appbar;
    public final Button btnRetry;
    public final LinearLayout llDynamic;
    public final ProgressBar pb;
    public final TabLayout tabLayout;
    public final ViewPager2 vp;

    public TabbedPagerBinding(FrameLayout rootLayout,
                              AppBarLayout appbar,
                              Button btnRetry,
                              LinearLayout llDynamic,
                              ProgressBar pb,
                              TabLayout tabLayout,
                              ViewPager2 vp) {
        this.rootLayout = rootLayout;
        this.appbar = appbar;
        this.btnRetry = btnRetry;
        this.llDynamic = llDynamic;
        this.pb = pb;
        this.tabLayout = tabLayout;
        this.vp = vp;
    }

    /**
     * Six lookups in field order, and the first null stops the call: a layout lacking both pb and
     * vp reports only pb. The cast of root to FrameLayout runs after every lookup succeeds, so it
     * is the last thing that can fail.
     */
    public static TabbedPagerBinding bind(View root) {
        int id = R.id.appbar;
        AppBarLayout appbar = ViewBindings.findChildViewById(root, id);
        if (appbar == null) throw missingView(root, id);

        id = R.id.btn_retry;
        Button btnRetry = ViewBindings.findChildViewById(root, id);
        if (btnRetry == null) throw missingView(root, id);

        id = R.id.ll_dynamic;
        LinearLayout llDynamic = ViewBindings.findChildViewById(root, id);
        if (llDynamic == null) throw missingView(root, id);

        id = R.id.pb;
        ProgressBar pb = ViewBindings.findChildViewById(root, id);
        if (pb == null) throw missingView(root, id);

        id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
        if (tabLayout == null) throw missingView(root, id);

        id = R.id.vp;
        // Typed as ViewPager2, so a view with this id of another pager class fails its cast at
        // this assignment.
        ViewPager2 vp = ViewBindings.findChildViewById(root, id);
        if (vp == null) throw missingView(root, id);

        return new TabbedPagerBinding((FrameLayout) root, appbar, btnRetry, llDynamic, pb, tabLayout, vp);
    }

    /**
     * Gives the message the full resource name instead of the bare integer id.
     * Resources.NotFoundException from getResourceName would replace this exception if the id is
     * unknown.
     */
    private static NullPointerException missingView(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Covariant return: getRoot yields the FrameLayout directly.
     */
    @Override

    public FrameLayout getRoot() { return rootLayout; }
}
