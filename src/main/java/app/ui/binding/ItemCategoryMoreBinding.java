/*
 * Wraps a title row with two text views. inflate builds the row from its layout resource, and bind
 * finds the two children, failing fast with a named id when one is absent. Use inflate when
 * creating a row and bind when the row view is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_category_more: a category's title row on the home tab with its
 * "more" button.
 */
public final class ItemCategoryMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCategoryName;

    @NonNull
    public final TextView tvCategoryMore;

    public ItemCategoryMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCategoryName, @NonNull TextView tvCategoryMore) {
        this.rootView = rootView;
        this.tvCategoryName = tvCategoryName;
        this.tvCategoryMore = tvCategoryMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with the parent but without attaching lets the root take layout parameters that
     * suit that parent. The optional addView then attaches it, so both paths bind the same view.
     * parent may be null only when attachToParent is false, since addView is called on it
     * directly.
     */
    @NonNull
    public static ItemCategoryMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_category_name;
            TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName == null) {
                break missingId;
            }
            id = R.id.tv_category_more;
            TextView tvCategoryMore = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryMore == null) {
                break missingId;
            }
            return new ItemCategoryMoreBinding((ConstraintLayout) rootView, tvCategoryName,
                    tvCategoryMore);
        }
        // Reached only through a break, with id naming the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
