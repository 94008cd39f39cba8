/*
 * Gives a search-history tag row typed access to its keyword text and delete icon. inflate creates
 * the row detached and optionally attaches it; bind then looks both children up in order and
 * throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_tag: one search-history keyword with its delete button.
 */
public final class ItemTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final ImageView ivDelete;

    public ItemTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTag,
            @NonNull ImageView ivDelete) {
        this.rootView = rootView;
        this.tvTag = tvTag;
        this.ivDelete = ivDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps inflate's return value the row itself, and parent, if given, only supplies
        // layout params. With attachToParent true the parent must be non-null, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.item_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTagBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run tv_tag then iv_delete; if tv_tag is found but iv_delete is not, id holds
        // iv_delete when the block is left, so the message reports iv_delete.
        missingId: {
            id = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            return new ItemTagBinding((ConstraintLayout) rootView, tvTag, ivDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
