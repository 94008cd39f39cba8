/*
 * Binds the update dialog layout, whose root is a ConstraintLayout, to typed fields for its
 * checkbox, divider and three text views. bind looks up the five children by id in declaration
 * order, then builds the binding through the constructor. getRoot hands back the root so the whole
 * tree can be placed in a dialog. If any child is absent, the first missing id in that order is
 * reported by resource name through a NullPointerException, and no binding is created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 更新提示的布局绑定.
 */
public final class UpdateDialogBinding implements ViewBinding {
    /**
     * Layout 布局
     */
    public final ConstraintLayout root;
    /**
     * 7 天内不再提示选择项 => cb_no_hint_in_seven_days
     */
    public final CheckBox noHintCheckBox;
    /**
     * line
     */
    public final View line;
    /**
     * 标题文字 => tv_title
     */
    public final TextView titleText;
    /**
     * 更新的 content
     */
    public final TextView updateContentText;
    /**
     * 立即查看 => tv_view_immediate
     */
    public final TextView viewImmediateText;

    /**
     * Stores the given views as they are. bind passes them in the same order as its lookups.
     */
    public UpdateDialogBinding(ConstraintLayout rootView, CheckBox noHintCheckBox,
                                View line, TextView titleText, TextView updateContentText,
                                TextView viewImmediateText) {
        this.root = rootView;
        this.noHintCheckBox = noHintCheckBox;
        this.line = line;
        this.titleText = titleText;
        this.updateContentText = updateContentText;
        this.viewImmediateText = viewImmediateText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Example: a layout lacking only tv_update_content passes the first three checks and throws at
     * the fourth, naming tv_update_content.
     */
    public static UpdateDialogBinding bind(View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.cb_no_hint_in_seven_days;
            CheckBox cbNoHintInSevenDays = ViewBindings.findChildViewById(rootView, id);
            if (cbNoHintInSevenDays == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_content;
            TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateContent == null) {
                break missingId;
            }

            id = R.id.tv_view_immediate;
            TextView tvViewImmediate = ViewBindings.findChildViewById(rootView, id);
            if (tvViewImmediate == null) {
                break missingId;
            }

            // cb_no_hint_in_seven_days maps to noHintCheckBox and the tv_ ids map to the text
            // fields. The root cast requires a ConstraintLayout.
            return new UpdateDialogBinding((ConstraintLayout) rootView, cbNoHintInSevenDays, line,
                    tvTitle, tvUpdateContent, tvViewImmediate);
        }
        // This is reached only through a break, so id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
