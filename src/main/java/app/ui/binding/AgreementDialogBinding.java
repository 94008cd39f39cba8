/*
 * Looks up the three text views of the agreement dialog under a ConstraintLayout root and holds
 * them as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * 用户协议与隐私政策提示对话框的布局绑定，对应 dialog_agreement_hint.xml
 */
public final class AgreementDialogBinding implements ViewBinding {

    /**
     * The same view that was passed to bind, returned by getRoot.
     */
    public final ConstraintLayout root;

    /** 同意 => tv_agree */
    public final TextView agreeText;

    /** 协议说明（带两个链接）=> tv_agreement_info */
    public final TextView agreementInfoText;

    /** 不同意并退出 => tv_exit_app */
    public final TextView exitAppText;

    /**
     * Private: instances come only from bind.
     */
    private AgreementDialogBinding(ConstraintLayout root, TextView agreeText, TextView agreementInfoText,
                                   TextView exitAppText) {
        this.root = root;
        this.agreeText = agreeText;
        this.agreementInfoText = agreementInfoText;
        this.exitAppText = exitAppText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static AgreementDialogBinding bind(View rootView) {
        // ids and views share indices, so the constructor call below takes views[0..2] in this
        // order: agree, info, exit.
        int[] ids = {R.id.tv_agree, R.id.tv_agreement_info, R.id.tv_exit_app};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Fails on the first missing id, naming it by its resource name.
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new AgreementDialogBinding((ConstraintLayout) rootView, views[0], views[1], views[2]);
    }
}
