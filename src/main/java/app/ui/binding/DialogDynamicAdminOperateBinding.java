/*
 * Binds the admin sheet's four actions, mute, ban, delete and close, under a LinearLayout root;
 * bind requires all four and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jman.cartoon.R;

/**
 * Binding for R.layout.dialog_dynamic_admin_operate, the admin's sheet for a post.
 */
public final class DialogDynamicAdminOperateBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed LinearLayout to match the cast in bind.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvMuteUser;

    @NonNull
    public final TextView tvBanUser;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvClose;

    /**
     * The argument order mute, ban, delete, close mirrors the lookup order in bind.
     */
    public DialogDynamicAdminOperateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMuteUser, @NonNull TextView tvBanUser, @NonNull TextView tvDelete, @NonNull TextView tvClose) {
        this.rootView = rootView;
        this.tvMuteUser = tvMuteUser;
        this.tvBanUser = tvBanUser;
        this.tvDelete = tvDelete;
        this.tvClose = tvClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDynamicAdminOperateBinding bind(@NonNull View rootView) {
        // Carries the current lookup's id out of the labelled block.
        int id;
        missingId: {
            // Mute is sought first, so its absence is reported before any other.
            id = R.id.tv_mute_user;
            TextView tvMuteUser = ViewBindings.findChildViewById(rootView, id);
            if (tvMuteUser == null) {
                break missingId;
            }
            id = R.id.tv_ban_user;
            TextView tvBanUser = ViewBindings.findChildViewById(rootView, id);
            if (tvBanUser == null) {
                break missingId;
            }
            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }
            // Close is required like the actions; the sheet cannot be bound without it.
            id = R.id.tv_close;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new DialogDynamicAdminOperateBinding((LinearLayout) rootView, tvMuteUser, tvBanUser, tvDelete, tvClose);
        }
        // Only reached after a break; getResourceName gives the readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
