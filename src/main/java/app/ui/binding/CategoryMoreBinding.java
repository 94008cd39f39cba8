/*
 * Binds the category list screen: an included toolbar wrapped in ToolbarBinding, a
 * SmartRefreshLayout, a RecyclerView and an empty-state text, all required under a
 * ConstraintLayout root.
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
 * Binding for R.layout.activity_category_more: title bar, pull-to-refresh list of one
 * category's videos and the empty hint.
 */
public final class CategoryMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A nested binding, not a view: its own root and children come from ToolbarBinding.bind.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvEmptyHint;

    /**
     * Takes ready-made parts; bind is the path that checks they exist.
     */
    public CategoryMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding toolbar, @NonNull SmartRefreshLayout refresh,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvEmptyHint) {
        this.rootView = rootView;
        this.toolbar = toolbar;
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
    public static CategoryMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the root's layout_ attributes go
        // unused.
        return bind(inflater.inflate(R.layout.activity_category_more, null, false));
    }

    @NonNull
    public static CategoryMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            // Found as a plain View, since only ToolbarBinding needs its type.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Wrapped at once, before the remaining lookups; the name toolbarBinding keeps the
            // found View and its wrapper apart.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
            id = R.id.refresh;
            // findChildViewById returns whatever type is asked for, so a view of another class
            // with this id throws ClassCastException here.
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The empty hint is required too; a layout without tv_empty_hint cannot be bound.
            id = R.id.tv_empty_hint;
            TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyHint == null) {
                break missingId;
            }
            return new CategoryMoreBinding((ConstraintLayout) rootView, toolbarBinding,
                    refresh, recyclerView, tvEmptyHint);
        }
        // id still holds the failed lookup's id, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
