/*
 * Binds the home screen layout. bind finds a banner pager, a notify icon with its count text, an
 * included search bar, a divider, a refresh container and a list under the root, and throws on the
 * first one that is missing. It then stores them with the root cast to ConstraintLayout, and
 * getRoot returns that root. The search bar include is found as a plain View and passed to
 * SearchBarBinding.bind, so its field holds that nested binding rather than the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final BannerViewPager banner;
    public final ImageView ivSystemNotify;
    /**
     * Nested binding, not a View; its root is the view found under R.id.layout_search.
     */
    public final SearchBarBinding searchLayout;
    public final View line;
    public final SmartRefreshLayout refresh;
    public final RecyclerView rv;
    public final TextView tvSystemNotifyCount;

    public HomeBinding(ConstraintLayout rootLayout,
                       BannerViewPager banner,
                       ImageView ivSystemNotify,
                       SearchBarBinding searchLayout,
                       View line,
                       SmartRefreshLayout refresh,
                       RecyclerView rv,
                       TextView tvSystemNotifyCount) {
        this.rootLayout = rootLayout;
        this.banner = banner;
        this.ivSystemNotify = ivSystemNotify;
        this.searchLayout = searchLayout;
        this.line = line;
        this.refresh = refresh;
        this.rv = rv;
        this.tvSystemNotifyCount = tvSystemNotifyCount;
    }

    /**
     * The nested bind runs in the middle of the lookups, so an exception from
     * SearchBarBinding.bind surfaces before line, refresh, rv and the count text are checked. The
     * generic lookup casts each result to the declared local type, so a view with the right id but
     * the wrong class throws ClassCastException.
     */
    public static HomeBinding bind(View root) {
        int id = R.id.banner;
        BannerViewPager banner = ViewBindings.findChildViewById(root, id);
        if (banner == null) throw missingView(root, id);

        id = R.id.iv_system_notify;
        ImageView ivSystemNotify = ViewBindings.findChildViewById(root, id);
        if (ivSystemNotify == null) throw missingView(root, id);

        id = R.id.layout_search;
        View layoutSearch = ViewBindings.findChildViewById(root, id);
        if (layoutSearch == null) throw missingView(root, id);
        // Only reached once layoutSearch is non-null, so the nested bind never receives null from
        // here.
        SearchBarBinding searchLayout = SearchBarBinding.bind(layoutSearch);

        id = R.id.line;
        View line = ViewBindings.findChildViewById(root, id);
        if (line == null) throw missingView(root, id);

        id = R.id.refresh;
        SmartRefreshLayout refresh = ViewBindings.findChildViewById(root, id);
        if (refresh == null) throw missingView(root, id);

        id = R.id.rv;
        RecyclerView rv = ViewBindings.findChildViewById(root, id);
        if (rv == null) throw missingView(root, id);

        id = R.id.tv_system_notify_count;
        TextView tvSystemNotifyCount = ViewBindings.findChildViewById(root, id);
        if (tvSystemNotifyCount == null) throw missingView(root, id);

        return new HomeBinding((ConstraintLayout) root, banner, ivSystemNotify, searchLayout, line, refresh, rv, tvSystemNotifyCount);
    }

    /**
     * Built rather than thrown so the call sites read as throw statements. getResourceName throws
     * Resources.NotFoundException if the id is unknown to the root's resources.
     */
    private static NullPointerException missingView(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Covariant return: callers get the ConstraintLayout without a cast.
     */
    @Override

    public ConstraintLayout getRoot() { return rootLayout; }
}
