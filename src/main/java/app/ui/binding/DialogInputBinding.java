/*
 * Holds typed references to the text field and send control of a layout that the caller has
 * already inflated. bind checks that both children exist under the given root and wraps them, and
 * it throws when either one is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.dialog_input: the input field and its send button.
 */
public final class DialogInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etReply;

    @NonNull
    public final TextView tvSend;

    public DialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etReply,
            @NonNull TextView tvSend) {
        this.rootView = rootView;
        this.etReply = etReply;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout because it is cast without a check. A root of another type
     * fails with ClassCastException, and only after both lookups have succeeded.
     */
    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_reply;
            EditText etReply = ViewBindings.findChildViewById(rootView, id);
            if (etReply == null) {
                break missingId;
            }
            id = R.id.tv_send;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }
            return new DialogInputBinding((LinearLayout) rootView, etReply, tvSend);
        }
        // Control reaches here only through a break, so id still holds the lookup that failed and
        // the message names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
