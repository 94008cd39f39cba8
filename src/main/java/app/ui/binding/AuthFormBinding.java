/*
 * Binds an inflated authentication form to typed fields: the email, password and repeat-password
 * inputs, three icons, a logo, three dividers, a toolbar and two text views. Callers pass the
 * inflated root to bind, which looks up each child by resource ID in a fixed order and passes
 * every result to the constructor at once. If any lookup fails, bind stops there and throws with
 * that ID's name, so a returned instance never holds a null field.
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


public final class AuthFormBinding implements ViewBinding {
     public final ConstraintLayout rootLayout;
     public final EditText emailField;
     public final EditText passwordField;
     public final EditText repeatPasswordField;
     public final ImageView emailIcon;
     public final ImageView lockIcon1;
     public final ImageView lockIcon2;
     public final ShapeableImageView logoImage;
     public final View divider1;
     public final View divider2;
     public final View divider3;
     /**
      * Holds a nested binding rather than a raw view, built by ToolbarBinding.bind from the view
      * with ID toolbar.
      */
     public final ToolbarBinding toolbar;
     public final TextView appNameView;
     public final TextView registerView;

    /**
     * Arguments are positional and map one to one onto the fields in declaration order. Swapping
     * two EditText or ImageView arguments still compiles but binds the wrong widget, so bind must
     * keep this order.
     */
    public AuthFormBinding(ConstraintLayout layout, EditText text, EditText text1, EditText text2, ImageView view, ImageView view1, ImageView view2, ShapeableImageView view3, View view4, View view5, View view6, ToolbarBinding toolbarBinding, TextView view7, TextView view8) {
        this.rootLayout = layout;
        this.emailField = text;
        this.passwordField = text1;
        this.repeatPasswordField = text2;
        this.emailIcon = view;
        this.lockIcon1 = view1;
        this.lockIcon2 = view2;
        this.logoImage = view3;
        this.divider1 = view4;
        this.divider2 = view5;
        this.divider3 = view6;
        this.toolbar = toolbarBinding;
        this.appNameView = view7;
        this.registerView = view8;
    }

     @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

     /**
      * Each nested step stores the ID it is about to find in missingId before the lookup, so a
      * null result falls through all the braces with missingId naming the first absent view. If
      * et_email and et_password exist but et_repeat_password does not, the message names
      * et_repeat_password.
      */
     public static AuthFormBinding bind( View view) {
        int missingId = R.id.et_email;
        EditText text = ViewBindings.findChildViewById(view, R.id.et_email);
        if (text != null) {
            missingId = R.id.et_password;
            EditText text1 = ViewBindings.findChildViewById(view, R.id.et_password);
            if (text1 != null) {
                missingId = R.id.et_repeat_password;
                EditText text2 = ViewBindings.findChildViewById(view, R.id.et_repeat_password);
                if (text2 != null) {
                    missingId = R.id.iv_email_icon;
                    ImageView view1 = ViewBindings.findChildViewById(view, R.id.iv_email_icon);
                    if (view1 != null) {
                        missingId = R.id.iv_lock_icon_1;
                        ImageView view2 = ViewBindings.findChildViewById(view, R.id.iv_lock_icon_1);
                        if (view2 != null) {
                            missingId = R.id.iv_lock_icon_2;
                            ImageView view3 = ViewBindings.findChildViewById(view, R.id.iv_lock_icon_2);
                            if (view3 != null) {
                                missingId = R.id.iv_logo;
                                ShapeableImageView view4 = ViewBindings.findChildViewById(view, R.id.iv_logo);
                                if (view4 != null) {
                                    missingId = R.id.line1;
                                    View view5 = ViewBindings.findChildViewById(view, R.id.line1);
                                    if (view5 != null) {
                                        missingId = R.id.line2;
                                        View view6 = ViewBindings.findChildViewById(view, R.id.line2);
                                        if (view6 != null) {
                                            missingId = R.id.line3;
                                            View view7 = ViewBindings.findChildViewById(view, R.id.line3);
                                            if (view7 != null) {
                                                missingId = R.id.toolbar;
                                                View view8 = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (view8 != null) {
                                                    // The toolbar is wrapped in its own binding before
                                                    // tv_app_name is looked up, so any failure inside
                                                    // ToolbarBinding.bind happens ahead of the remaining
                                                    // lookups.
                                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(view8);
                                                    missingId = R.id.tv_app_name;
                                                    TextView view9 = ViewBindings.findChildViewById(view, R.id.tv_app_name);
                                                    if (view9 != null) {
                                                        missingId = R.id.tv_register;
                                                        TextView view10 = ViewBindings.findChildViewById(view, R.id.tv_register);
                                                        if (view10 != null) {
                                                            // The root is cast rather than looked up, so bind
                                                            // must receive a ConstraintLayout or this throws
                                                            // ClassCastException after every child lookup has
                                                            // succeeded.
                                                            return new AuthFormBinding((ConstraintLayout) view, text, text1, text2, view1, view2, view3, view4, view5, view6, view7, toolbarBinding, view9, view10);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the integer ID into a
        // readable resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        // Throwing instead of returning null means callers never get a partly bound form.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
