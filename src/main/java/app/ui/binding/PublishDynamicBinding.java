/*
 * Binds the publish screen: the back icon, the publish text, the text input, and two lists for
 * picked pictures and partitions. The one-argument inflate forwards to the three-argument form
 * with no parent; that form inflates detached, optionally attaches, then calls bind. bind resolves
 * the five children in order and throws naming the first missing one, so a returned binding has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jman.cartoon.R;

/**
 * Binding for R.layout.activity_publish_dynamic, the publish screen.
 */
public final class PublishDynamicBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backIcon;

    /**
     * Declared as a TextView, so the publish action is a text view acting as a button rather than
     * a Button widget.
     */
    @NonNull
    public final TextView publishButton;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final RecyclerView picList;

    @NonNull
    public final RecyclerView partitionList;

    public PublishDynamicBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon, @NonNull TextView publishButton, @NonNull EditText etInput, @NonNull RecyclerView picList, @NonNull RecyclerView partitionList) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.publishButton = publishButton;
        this.etInput = etInput;
        this.picList = picList;
        this.partitionList = partitionList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublishDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching, which fits a root that
        // becomes an activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublishDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the screen root instead of parent; attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_publish_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublishDynamicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A failing lookup leaves id on that view, so if back_icon exists but publish_button
            // does not, the message names publish_button.
            id = R.id.back_icon;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }
            id = R.id.publish_button;
            TextView publishButton = ViewBindings.findChildViewById(rootView, id);
            if (publishButton == null) {
                break missingId;
            }
            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }
            id = R.id.pic_list;
            RecyclerView picList = ViewBindings.findChildViewById(rootView, id);
            if (picList == null) {
                break missingId;
            }
            id = R.id.partition_list;
            RecyclerView partitionList = ViewBindings.findChildViewById(rootView, id);
            if (partitionList == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout at the top of the layout; any other type
            // throws ClassCastException.
            return new PublishDynamicBinding((LinearLayout) rootView, backIcon, publishButton, etInput, picList, partitionList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
