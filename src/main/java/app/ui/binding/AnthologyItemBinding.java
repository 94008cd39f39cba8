/*
 * Wraps the episode cell's FrameLayout root and its title view, built either by inflating the
 * layout or by binding an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding of item_anthology.xml: one episode in the episode grid.
 */
public final class AnthologyItemBinding implements ViewBinding {

    public final FrameLayout rootView;

    public final TextView tvAnthologyTitle;

    private AnthologyItemBinding(FrameLayout rootView, TextView tvAnthologyTitle) {
        this.rootView = rootView;
        this.tvAnthologyTitle = tvAnthologyTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AnthologyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent's layout params apply, then added by hand when
        // asked; parent must then be non-null.
        View rootView = inflater.inflate(R.layout.item_anthology, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static AnthologyItemBinding bind(View rootView) {
        TextView tvAnthologyTitle = ViewBindings.findChildViewById(rootView, R.id.tv_anthology_title);
        // A missing title view ends binding, with its resource name in the message.
        if (tvAnthologyTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tv_anthology_title));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new AnthologyItemBinding((FrameLayout) rootView, tvAnthologyTitle);
    }
}
