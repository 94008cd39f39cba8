/*
 * Binds a tab screen to typed fields: a LinearLayout root holding an app bar, a tab strip, a title
 * text and a ViewPager2. It uses the same lookup-then-construct pattern as the form binding: bind
 * checks appbar, tab_layout, tv_title and vp in that order and builds the object only when all
 * four exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class HomeTabsBinding implements ViewBinding {
     public final LinearLayout rootLayout;
     public final AppBarLayout appBar;
     public final TabLayout tabLayout;
     public final TextView titleView;
     public final ViewPager2 viewPager;

    public HomeTabsBinding(LinearLayout layout, AppBarLayout layout1, TabLayout layout2, TextView view, ViewPager2 pager) {
        this.rootLayout = layout;
        this.appBar = layout1;
        this.tabLayout = layout2;
        this.titleView = view;
        this.viewPager = pager;
    }

     @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

     public static HomeTabsBinding bind( View view) {
        // missingId is updated before each lookup, so the exception after the chain names the
        // first ID not found; with only appbar present, it names tab_layout.
        int missingId = R.id.appbar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appbar);
        if (appBar != null) {
            missingId = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout);
            if (tabLayout != null) {
                missingId = R.id.tv_title;
                TextView titleView = ViewBindings.findChildViewById(view, R.id.tv_title);
                if (titleView != null) {
                    missingId = R.id.vp;
                    ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.vp);
                    if (viewPager != null) {
                        // Casting the supplied view to LinearLayout throws ClassCastException if
                        // the root has another type, even when all children were found.
                        return new HomeTabsBinding((LinearLayout) view, appBar, tabLayout, titleView, viewPager);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
