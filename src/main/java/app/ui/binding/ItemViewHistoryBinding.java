/*
 * Gives a view-history row typed references to its cover, four text fields and the check
 * indicator. inflate makes the row detached and optionally attaches it; bind resolves the six
 * children in a fixed order and throws a NullPointerException naming the first one it cannot find,
 * so callers get either a complete binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_view_history: a row of the view history screen; view_check shows in
 * edit mode and follows the row's selected state.
 */
public final class ItemViewHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvTime;

    /**
     * Typed as plain View, so callers can use only View methods on it, such as visibility and
     * selection, without casting.
     */
    @NonNull
    public final View viewCheck;

    public ItemViewHistoryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCover,
            @NonNull TextView tvTitle,
            @NonNull TextView tvSubTitle,
            @NonNull TextView tvProgress,
            @NonNull TextView tvTime,
            @NonNull View viewCheck) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvProgress = tvProgress;
        this.tvTime = tvTime;
        this.viewCheck = viewCheck;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflated row as the return value, and parent, when present,
        // only lends layout params. Attaching by hand afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.item_view_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first; a break skips the remaining lookups, and the code after the
        // block turns that id into its resource name for the message. For example, a layout
        // without tv_progress fails after cover, title and subtitle are found, and the message
        // names tv_progress.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }
            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.view_check;
            View viewCheck = ViewBindings.findChildViewById(rootView, id);
            if (viewCheck == null) {
                break missingId;
            }
            // Casting the root throws ClassCastException if the row's top element is not a
            // ConstraintLayout.
            return new ItemViewHistoryBinding((ConstraintLayout) rootView,
                    ivCover,
                    tvTitle,
                    tvSubTitle,
                    tvProgress,
                    tvTime,
                    viewCheck);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
