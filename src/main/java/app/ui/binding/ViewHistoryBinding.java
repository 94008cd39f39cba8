/*
 * Binds the activity_view_history layout into typed fields. The inflate overloads build the view
 * tree and pass it to bind, which finds each required child by ID before calling the constructor.
 * The toolbar child is stored as a nested binding built by ToolbarBinding.bind. The root must be a
 * ConstraintLayout, and the first absent child ends binding with a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHistoryBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ConstraintLayout clDelete;
    public final View line;
    public final LinearLayout llSelectAll;
    public final RecyclerView recyclerView;
    /**
     * Nested binding made from the view under R.id.toolbar rather than that view.
     */
    public final ToolbarBinding toolbar;
    public final TextView tvDelete;
    public final TextView tvEmptyHint;

    /**
     * Keeps each reference unchecked; only bind guarantees they are non-null.
     */
    public ViewHistoryBinding(
        ConstraintLayout root,
        ConstraintLayout clDelete,
        View line,
        LinearLayout llSelectAll,
        RecyclerView recyclerView,
        ToolbarBinding toolbar,
        TextView tvDelete,
        TextView tvEmptyHint) {
        this.root = root;
        this.clDelete = clDelete;
        this.line = line;
        this.llSelectAll = llSelectAll;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvDelete = tvDelete;
        this.tvEmptyHint = tvEmptyHint;
    }

    /**
     * The inflater receives false so parent only shapes layout parameters; attaching is done by
     * hand and needs a non-null parent when attachToParent is true.
     */
    public static ViewHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_view_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child throws here even after the root was added to parent.
        return bind(root);
    }

    public static ViewHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lookups run in a fixed order, and id is set before each one so a failure message names the
     * right resource. For example, if cl_delete, line and ll_select_all exist but rv does not, the
     * exception names rv and the toolbar is never looked up.
     */
    public static ViewHistoryBinding bind(View view) {
        int id = R.id.cl_delete;
        ConstraintLayout clDelete = ViewBindings.findChildViewById(view, R.id.cl_delete);
        if (clDelete == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        } else {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(view, R.id.line);
            if (line == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            } else {
                id = R.id.ll_select_all;
                LinearLayout llSelectAll = ViewBindings.findChildViewById(view, R.id.ll_select_all);
                if (llSelectAll == null) {
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                } else {
                    id = R.id.rv;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.rv);
                    if (recyclerView == null) {
                        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                    } else {
                        id = R.id.toolbar;
                        View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbarView == null) {
                            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                        } else {
                            // Created before tv_delete and tv_empty_hint are checked, so it exists
                            // even if one of them is missing and the call throws.
                            final ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                            id = R.id.tv_delete;
                            TextView tvDelete = ViewBindings.findChildViewById(view, R.id.tv_delete);
                            if (tvDelete == null) {
                                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                            } else {
                                id = R.id.tv_empty_hint;
                                TextView tvEmptyHint = ViewBindings.findChildViewById(view, R.id.tv_empty_hint);
                                if (tvEmptyHint == null) {
                                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                } else {
                                    // The cast needs the searched view to be a ConstraintLayout,
                                    // otherwise ClassCastException follows the successful lookups.
                                    return new ViewHistoryBinding((ConstraintLayout) view, clDelete, line, llSelectAll, recyclerView, toolbar, tvDelete, tvEmptyHint);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the searched view with its ConstraintLayout type kept.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
