/*
 * Binds the modify-info screen: a nested toolbar binding plus the input field and its hint.
 * inflate creates the tree with no parent, and bind first resolves the included toolbar view and
 * delegates it to ToolbarBinding.bind before looking up the other two views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.activity_modify_info: title bar with its save action, the input and its hint.
 */
public final class ModifyInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final TextView hintText;

    public ModifyInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull ToolbarBinding toolbarBinding,
            @NonNull EditText inputText,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.inputText = inputText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModifyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout attributes on the root are not turned into layout params;
        // the params come from wherever the root is later attached, such as an activity's content
        // view.
        return bind(inflater.inflate(R.layout.activity_modify_info, null, false));
    }

    @NonNull
    public static ModifyInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            // The toolbar is found by the id set on it in this layout, then bound as its own
            // layout. A failure inside ToolbarBinding.bind throws its own exception, naming a
            // toolbar child, before input_text is ever checked.
            View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.input_text;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }
            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            return new ModifyInfoBinding((LinearLayout) rootView,
                    toolbarBinding,
                    inputText,
                    hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
