/*
 * Holds typed references to the views of one recommended-avatar item, so callers skip repeated
 * lookups. inflate builds the item detached and optionally adds it to parent, then hands it to
 * bind, which finds the image child and throws with that id's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_recommend_avatar: one avatar to choose; the root shows the selection.
 */
public final class ItemRecommendAvatarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivRecommendAvatar;

    public ItemRecommendAvatarBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView ivRecommendAvatar) {
        this.rootView = rootView;
        this.ivRecommendAvatar = ivRecommendAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecommendAvatarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than parent, while a non-null
        // parent still supplies layout params; attaching is then done by hand, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_recommend_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecommendAvatarBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the view being sought, so the exception
        // names that view.
        missingId: {
            id = R.id.iv_recommend_avatar;
            ImageView ivRecommendAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommendAvatar == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new ItemRecommendAvatarBinding((FrameLayout) rootView, ivRecommendAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
