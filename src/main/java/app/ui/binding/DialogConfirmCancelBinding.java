/*
 * Binds the confirm/cancel dialog: title, content, both buttons and a ConstraintLayout Group,
 * found in that order under a ConstraintLayout root; there is only bind, so the caller inflates
 * the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.dialog_confirm_cancel; groupCancel holds the cancel button and its divider.
 */
public final class DialogConfirmCancelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnCancel;

    /**
     * A Group applies one visibility to every view it references, so a single call shows or hides
     * them all.
     */
    @NonNull
    public final Group groupCancel;

    /**
     * Takes its views already found; nothing here checks them.
     */
    public DialogConfirmCancelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvContent, @NonNull TextView btnConfirm, @NonNull TextView btnCancel,
            @NonNull Group groupCancel) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
        this.groupCancel = groupCancel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmCancelBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id here, so a break leaves the missing view's id behind.
        int id;
        missingId: {
            // Title first: the order of lookups decides which missing id is reported when several
            // are absent.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.group_cancel;
            // A Group is a View subclass, so it is found like any other view inside the root.
            Group groupCancel = ViewBindings.findChildViewById(rootView, id);
            if (groupCancel == null) {
                break missingId;
            }
            // The root is cast without a check; a layout rooted in another type throws
            // ClassCastException.
            return new DialogConfirmCancelBinding((ConstraintLayout) rootView, tvTitle, tvContent,
                    btnConfirm, btnCancel, groupCancel);
        }
        // Turns the int id into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
