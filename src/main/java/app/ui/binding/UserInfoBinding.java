/*
 * Binds the user-info screen: an included title bar as a nested ToolbarBinding, then four rows,
 * each a ConstraintLayout container paired with the view that shows its value. Keeping the
 * containers alongside their contents lets callers address a whole row apart from its value view.
 * inflate creates the tree without a parent, and bind resolves the toolbar first, then each
 * container before its content, throwing on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.activity_user_info: one row each for the avatar, nickname, email and level.
 */
public final class UserInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Named toolbar rather than toolbarBinding as on the other screens, but it is still the nested
     * binding, not the bar view; the bar itself is toolbar.getRoot().
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final ConstraintLayout clAvatar;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ConstraintLayout clNickname;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final ConstraintLayout clEmail;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final ConstraintLayout clLevel;

    /**
     * The level is shown as an image, not as text like the nickname and email rows.
     */
    @NonNull
    public final ImageView ivLevel;

    public UserInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull ToolbarBinding toolbar,
            @NonNull ConstraintLayout clAvatar,
            @NonNull ImageView ivAvatar,
            @NonNull ConstraintLayout clNickname,
            @NonNull TextView tvNickname,
            @NonNull ConstraintLayout clEmail,
            @NonNull TextView tvEmail,
            @NonNull ConstraintLayout clLevel,
            @NonNull ImageView ivLevel) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.clAvatar = clAvatar;
        this.ivAvatar = ivAvatar;
        this.clNickname = clNickname;
        this.tvNickname = tvNickname;
        this.clEmail = clEmail;
        this.tvEmail = tvEmail;
        this.clLevel = clLevel;
        this.ivLevel = ivLevel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout attributes are not applied until it is
        // attached, for example as an activity's content view.
        return bind(inflater.inflate(R.layout.activity_user_info, null, false));
    }

    @NonNull
    public static UserInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            // The included bar is found by its id in this layout and bound on its own;
            // ToolbarBinding.bind may throw for a missing bar child before any row is checked.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            // Each row's container is looked up before its content, and both searches start at the
            // screen root, so the content is found whether or not it is nested in its container. A
            // layout lacking iv_avatar fails after cl_avatar succeeded, and the message names
            // iv_avatar.
            id = R.id.cl_avatar;
            ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
            if (clAvatar == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.cl_nickname;
            ConstraintLayout clNickname = ViewBindings.findChildViewById(rootView, id);
            if (clNickname == null) {
                break missingId;
            }
            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }
            id = R.id.cl_email;
            ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
            if (clEmail == null) {
                break missingId;
            }
            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.cl_level;
            ConstraintLayout clLevel = ViewBindings.findChildViewById(rootView, id);
            if (clLevel == null) {
                break missingId;
            }
            id = R.id.iv_level;
            ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout at the top of the layout.
            return new UserInfoBinding((LinearLayout) rootView,
                    toolbar,
                    clAvatar,
                    ivAvatar,
                    clNickname,
                    tvNickname,
                    clEmail,
                    tvEmail,
                    clLevel,
                    ivLevel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
