/*
 * Binds the shared title bar's back icon, title and action text. There is no inflate method, so
 * screens that include the bar call bind on the included view instead.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.layout_toolbar, the title bar that screens include under the id toolbar.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvAction;

    public ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull TextView tvTitle, @NonNull TextView tvAction) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Children are searched under this bar only, so a tv_title elsewhere on the including
        // screen does not match; the first missing id ends the block and is named in the
        // exception.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_action;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }
            // The cast requires the bar's root element to be a ConstraintLayout.
            return new ToolbarBinding((ConstraintLayout) rootView, ivBack, tvTitle, tvAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
