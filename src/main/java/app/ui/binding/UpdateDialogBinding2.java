/*
 * Binds the update dialog's root and three text views. There is no inflate here, so the caller
 * inflates the layout and passes its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * 应用更新对话框的布局绑定，对应 dialog_app_update.xml
 */
public final class UpdateDialogBinding2 implements ViewBinding {

    public final ConstraintLayout root;

    /** 稍后更新 => tv_update_late */
    public final TextView tvUpdateLate;

    /** 立即更新 => tv_update_immediate */
    public final TextView updateImmediateText;

    /** 更新内容 => tv_update_info */
    public final TextView updateInfoText;

    private UpdateDialogBinding2(ConstraintLayout root, TextView tvUpdateLate, TextView updateImmediateText,
                                 TextView updateInfoText) {
        this.root = root;
        this.tvUpdateLate = tvUpdateLate;
        this.updateImmediateText = updateImmediateText;
        this.updateInfoText = updateInfoText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static UpdateDialogBinding2 bind(View rootView) {
        // The order of ids fixes which view goes to which field: index 0 goes to tvUpdateLate, 1
        // to updateImmediateText and 2 to updateInfoText.
        int[] ids = {R.id.tv_update_late, R.id.tv_update_immediate, R.id.tv_update_info};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first id not found, so later ids are never looked up; the
            // message appends that id's resource name.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new UpdateDialogBinding2((ConstraintLayout) rootView, views[0], views[1], views[2]);
    }
}
