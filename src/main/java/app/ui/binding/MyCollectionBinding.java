/*
 * Binds the collection screen: the included title bar as a nested ToolbarBinding, the refresh
 * container, the list and the empty-state text. inflate creates the tree without a parent, and
 * bind resolves each piece in order, throwing a NullPointerException that names the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_my_collection: title bar, pull-to-refresh list of collected videos
 * and the empty hint.
 */
public final class MyCollectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    /**
     * Typed as the refresh layout class itself, so its refresh methods are reachable without
     * casting.
     */
    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvEmptyHint;

    public MyCollectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding toolbarBinding,
            @NonNull SmartRefreshLayout refresh,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView tvEmptyHint) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.refresh = refresh;
        this.recyclerView = recyclerView;
        this.tvEmptyHint = tvEmptyHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's own layout attributes are not turned into layout
        // params until it is attached elsewhere.
        return bind(inflater.inflate(R.layout.activity_my_collection, null, false));
    }

    @NonNull
    public static MyCollectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            // ToolbarBinding.bind checks the title bar's own children and may throw before refresh
            // is looked up; that exception then names a toolbar child, not an id of this screen.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.refresh;
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            // The list is searched for from the screen root, and the lookup descends through all
            // nested views, so it is found even when it sits inside refresh.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_empty_hint;
            TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyHint == null) {
                break missingId;
            }
            return new MyCollectionBinding((ConstraintLayout) rootView,
                    toolbarBinding,
                    refresh,
                    recyclerView,
                    tvEmptyHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
