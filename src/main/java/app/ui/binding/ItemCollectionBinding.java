/*
 * Wraps a row with an image and two text views. inflate creates the row from its layout and hands
 * the root to bind. bind finds the three children in order and builds the binding, or throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_collection: a collected video with its delete action.
 */
public final class ItemCollectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDelete;

    public ItemCollectionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCover,
            @NonNull TextView tvName,
            @NonNull TextView tvDelete) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvName = tvName;
        this.tvDelete = tvDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent has no nullability mark here. Passing null works when attachToParent is false,
     * because the inflater then supplies no parent layout parameters. With true, the call to
     * addView on null throws NullPointerException.
     */
    @NonNull
    public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If iv_cover is missing, the break comes before tv_name is looked up. The message
            // then names iv_cover even when the other two views are also missing.
            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this unchecked cast to succeed.
            return new ItemCollectionBinding((ConstraintLayout) rootView,
                    ivCover,
                    tvName,
                    tvDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
