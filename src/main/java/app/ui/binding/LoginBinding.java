/*
 * Binds the login screen. bind finds the email and password inputs, their icons, a logo, two
 * divider views, an included toolbar, the app name, the login text and the register hint under the
 * root, and keeps them with the root cast to ConstraintLayout. Each lookup is checked before the
 * next, so the first absent id ends the call with the exception built by missingView. The toolbar
 * include is bound through ToolbarBinding.bind and kept as that nested binding. All fields are
 * final, so binding a new inflated view needs a new bind call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final EditText etEmail;
    public final EditText etPassword;
    public final ImageView ivEmailIcon;
    public final ImageView ivLockIcon;
    public final ShapeableImageView ivLogo;
    public final View line1;
    public final View line2;
    /**
     * Nested binding built from the view under R.id.toolbar, not the view itself.
     */
    public final ToolbarBinding toolbar;
    public final TextView tvAppName;
    public final TextView tvLogin;
    public final TextView tvToRegisterHint;

    public LoginBinding(ConstraintLayout rootLayout,
                        EditText etEmail,
                        EditText etPassword,
                        ImageView ivEmailIcon,
                        ImageView ivLockIcon,
                        ShapeableImageView ivLogo,
                        View line1,
                        View line2,
                        ToolbarBinding toolbar,
                        TextView tvAppName,
                        TextView tvLogin,
                        TextView tvToRegisterHint) {
        this.rootLayout = rootLayout;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.ivEmailIcon = ivEmailIcon;
        this.ivLockIcon = ivLockIcon;
        this.ivLogo = ivLogo;
        this.line1 = line1;
        this.line2 = line2;
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
        this.tvLogin = tvLogin;
        this.tvToRegisterHint = tvToRegisterHint;
    }

    /**
     * findChildViewById is generic, so each result is cast to its declared local type at
     * assignment. A view with the right id but another class therefore throws ClassCastException,
     * not the missing-view exception. For example, a plain ImageView under R.id.iv_logo fails when
     * it is assigned to the ShapeableImageView local.
     */
    public static LoginBinding bind(View root) {
        int id = R.id.et_email;
        EditText etEmail = ViewBindings.findChildViewById(root, id);
        if (etEmail == null) throw missingView(root, id);

        id = R.id.et_password;
        EditText etPassword = ViewBindings.findChildViewById(root, id);
        if (etPassword == null) throw missingView(root, id);

        id = R.id.iv_email_icon;
        ImageView ivEmailIcon = ViewBindings.findChildViewById(root, id);
        if (ivEmailIcon == null) throw missingView(root, id);

        id = R.id.iv_lock_icon;
        ImageView ivLockIcon = ViewBindings.findChildViewById(root, id);
        if (ivLockIcon == null) throw missingView(root, id);

        id = R.id.iv_logo;
        ShapeableImageView ivLogo = ViewBindings.findChildViewById(root, id);
        if (ivLogo == null) throw missingView(root, id);

        id = R.id.line1;
        View line1 = ViewBindings.findChildViewById(root, id);
        if (line1 == null) throw missingView(root, id);

        id = R.id.line2;
        View line2 = ViewBindings.findChildViewById(root, id);
        if (line2 == null) throw missingView(root, id);

        // Looked up as a plain View because it is only handed on. The null check before the next
        // line means ToolbarBinding.bind always receives a found view.
        id = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(root, id);
        if (toolbarView == null) throw missingView(root, id);
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

        id = R.id.tv_app_name;
        TextView tvAppName = ViewBindings.findChildViewById(root, id);
        if (tvAppName == null) throw missingView(root, id);

        id = R.id.tv_login;
        TextView tvLogin = ViewBindings.findChildViewById(root, id);
        if (tvLogin == null) throw missingView(root, id);

        id = R.id.tv_to_register_hint;
        TextView tvToRegisterHint = ViewBindings.findChildViewById(root, id);
        if (tvToRegisterHint == null) throw missingView(root, id);

        // Constructor argument order must match the parameter list exactly. Several neighbours
        // share a type (two EditTexts, two ImageViews, two Views, three TextViews), so a swap
        // would still compile.
        return new LoginBinding((ConstraintLayout) root, etEmail, etPassword, ivEmailIcon, ivLockIcon, ivLogo, line1, line2, toolbar, tvAppName, tvLogin, tvToRegisterHint);
    }

    /**
     * Returns rather than throws so each check reads as one throw statement. If the id has no name
     * in the root's resources, getResourceName throws Resources.NotFoundException instead.
     */
    private static NullPointerException missingView(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Covariant return narrows the interface's View to ConstraintLayout.
     */
    @Override

    public ConstraintLayout getRoot() { return rootLayout; }
}
