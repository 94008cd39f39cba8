/*
 * bind checks each view in turn under a ConstraintLayout root and stops at the first missing one;
 * the toolbar view is wrapped by ToolbarBinding.bind before the rest are sought.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.activity_app_feedback: title bar, the feedback input and the submit button
 * (line).
 */
public final class AppFeedbackBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView line;

    /**
     * Public, so a caller can also assemble one from views it already holds; bind is the path that
     * does the lookup.
     */
    public AppFeedbackBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding toolbar,
            @NonNull EditText etInput,
            @NonNull TextView line) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.etInput = etInput;
        this.line = line;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes have no parent to apply to, and the
        // result is not attached anywhere.
        return bind(inflater.inflate(R.layout.activity_app_feedback, null, false));
    }

    @NonNull
    public static AppFeedbackBinding bind(@NonNull View rootView) {
        // id always holds the id being sought, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Nested binding: the toolbar's children are bound from its own view, not from the
            // screen root.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }
            id = R.id.line;
            TextView line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }
            return new AppFeedbackBinding((ConstraintLayout) rootView, toolbar, etInput, line);
        }
        // Reached only by a break; the message names the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
