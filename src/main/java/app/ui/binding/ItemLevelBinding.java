/*
 * Wraps a row of three text views. inflate builds the row and calls bind. bind finds the views
 * under the ids experience, level and time, throws naming the first missing one, and casts the
 * root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_level: a row of the level table.
 */
public final class ItemLevelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView experience;

    @NonNull
    public final TextView level;

    @NonNull
    public final TextView time;

    public ItemLevelBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView experience,
            @NonNull TextView level,
            @NonNull TextView time) {
        this.rootView = rootView;
        this.experience = experience;
        this.level = level;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, since addView is called on it after
     * inflating without attaching.
     */
    @NonNull
    public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLevelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These short ids are shared across the app's resources; for example, time is also
            // looked up by the notification row binding. This is harmless because each lookup
            // searches only under this row's root.
            id = R.id.experience;
            TextView experience = ViewBindings.findChildViewById(rootView, id);
            if (experience == null) {
                break missingId;
            }
            id = R.id.level;
            TextView level = ViewBindings.findChildViewById(rootView, id);
            if (level == null) {
                break missingId;
            }
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            return new ItemLevelBinding((LinearLayout) rootView, experience, level, time);
        }
        // Reachable only by a break, so id is always the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
