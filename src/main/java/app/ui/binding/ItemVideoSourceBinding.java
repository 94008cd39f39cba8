/*
 * Binds a list item whose layout is one text view, which serves as both root and title; no
 * children are looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jman.cartoon.R;

/**
 * Binding of item_video_source.xml: one source route; the root is the title.
 */
public final class ItemVideoSourceBinding implements ViewBinding {

    public final TextView rootView;

    public final TextView title;

    private ItemVideoSourceBinding(TextView rootView) {
        this.rootView = rootView;
        // Same object as rootView, so changes made through title show on the root.
        this.title = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemVideoSourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_video_source, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ItemVideoSourceBinding bind(View rootView) {
        // Casts without checking, so a root of another type throws ClassCastException.
        return new ItemVideoSourceBinding((TextView) rootView);
    }
}
