/*
 * Gives one picked-picture item typed access to its image and delete icon. inflate builds the item
 * detached and optionally attaches it to parent; bind then finds image_view and delete_button in
 * that order and throws, naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_selected_media, a picked picture on the publish screen.
 */
public final class SelectedMediaItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView deleteButton;

    public SelectedMediaItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ImageView deleteButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the item root as inflate's result while parent still supplies layout
        // params; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_selected_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectedMediaItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // Reached only after image_view was found; if delete_button is missing, id now holds
            // it, and the exception after the block names delete_button.
            id = R.id.delete_button;
            ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            // Both children are ImageViews, so only their ids keep imageView and deleteButton
            // apart; the root must be a ConstraintLayout or the cast throws.
            return new SelectedMediaItemBinding((ConstraintLayout) rootView, imageView, deleteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
