/*
 * Wraps a row of three text views. inflate creates it and hands the root to bind. bind looks up
 * time, title and tv_content in that order, throws with the name of the first missing id, and
 * casts the root to LinearLayout.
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
 * Binding for R.layout.item_notify: a system notification.
 */
public final class ItemNotifyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvContent;

    public ItemNotifyBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView time,
            @NonNull TextView title,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.time = time;
        this.title = title;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with parent but without attaching gives the root layout parameters of that
     * parent's kind. The explicit addView then attaches it when requested, and parent must be
     * non-null in that case.
     */
    @NonNull
    public static ItemNotifyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_notify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNotifyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id.time is also used by the level row binding. Each lookup is scoped to this root,
            // so a view with the same id elsewhere on screen is never returned.
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            return new ItemNotifyBinding((LinearLayout) rootView, time, title, tvContent);
        }
        // The view named here is the first one in lookup order that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
