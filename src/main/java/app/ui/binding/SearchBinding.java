/*
 * Binds the activity_search layout: a nested search bar binding, a plain View with id line, a
 * SmartRefreshLayout, a RecyclerView and an empty-hint TextView, all under a ConstraintLayout
 * root. inflate inflates the layout, optionally attaches it, and hands it to bind. bind resolves
 * each child in order and throws an error naming the first id it cannot find, so a binding built
 * by bind has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * activity_search 布局的视图绑定，缺少任一子视图时抛出异常。
 */
public final class SearchBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * A nested binding made by SearchBarBinding.bind from the view found under layout_search, not
     * a reference to that view itself.
     */
    public final SearchBarBinding layoutSearch;

    public final View line;

    public final SmartRefreshLayout refresh;

    public final RecyclerView rv;

    public final TextView tvEmptyHint;

    public SearchBinding(ConstraintLayout root,
                         SearchBarBinding layoutSearch,
                         View line,
                         SmartRefreshLayout refresh,
                         RecyclerView rv,
                         TextView tvEmptyHint) {
        this.root = root;
        this.layoutSearch = layoutSearch;
        this.line = line;
        this.refresh = refresh;
        this.rv = rv;
        this.tvEmptyHint = tvEmptyHint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SearchBinding inflate(LayoutInflater inflater,
                                        ViewGroup parent,
                                        boolean attachToParent) {
        // Inflated against parent for its layout params but not attached; attachment happens only
        // through the addView below.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBinding bind(View view) {
        int id;
        id = R.id.layout_search;
        View viewLayoutSearch = ViewBindings.findChildViewById(view, id);
        if (viewLayoutSearch != null) {
            // The nested binding is built as soon as its container is found, before line, refresh,
            // rv and tv_empty_hint are looked up.
            SearchBarBinding layoutSearch = SearchBarBinding.bind(viewLayoutSearch);
            id = R.id.line;
            View viewLine = ViewBindings.findChildViewById(view, id);
            if (viewLine != null) {
                id = R.id.refresh;
                SmartRefreshLayout refresh = ViewBindings.findChildViewById(view, id);
                if (refresh != null) {
                    id = R.id.rv;
                    RecyclerView rv = ViewBindings.findChildViewById(view, id);
                    if (rv != null) {
                        id = R.id.tv_empty_hint;
                        TextView tvEmptyHint = ViewBindings.findChildViewById(view, id);
                        if (tvEmptyHint != null) {
                            // The root is cast, not looked up, so view must itself be a
                            // ConstraintLayout.
                            return new SearchBinding((ConstraintLayout) view,
                                    layoutSearch, viewLine, refresh, rv, tvEmptyHint);
                        }
                    }
                }
            }
        }
        // id still holds the id of the failed lookup; if layout_search, line and refresh exist but
        // rv does not, the message names rv's resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
