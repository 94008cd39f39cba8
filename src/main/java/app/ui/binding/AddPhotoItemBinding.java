/*
 * Wraps the inflated item_add_photo layout, a ConstraintLayout root holding one add-icon image
 * view, so list code can reach that icon without repeated lookups. inflate creates the view and
 * hands it to bind, which resolves the icon by ID and builds the holder. bind can also be used on
 * its own for views inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * 添加照片项布局绑定类，对应 item_add_photo.xml
 */
public final class AddPhotoItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /** 添加图标 */
    public final ShapeableImageView ivAdd;

    public AddPhotoItemBinding(ConstraintLayout rootView,
                               ShapeableImageView ivAdd) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AddPhotoItemBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout params without adding
        // the view yet. The view is added on the next lines only when attachToParent is true, so
        // parent must be non-null in that case.
        View rootView = inflater.inflate(R.layout.item_add_photo, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static AddPhotoItemBinding bind(View rootView) {
        ShapeableImageView ivAdd = ViewBindings.findChildViewById(rootView, R.id.iv_add);
        if (ivAdd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_add));
        }
        return new AddPhotoItemBinding((ConstraintLayout) rootView, ivAdd);
    }
}
