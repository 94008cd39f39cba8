/*
 * Wraps a list item whose whole layout is a single text view, exposing it both as the root and as
 * title; bind does no child lookup, only a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jman.cartoon.R;

/**
 * Binding of item_relevancy_video.xml: one related video; the root is the title.
 */
public final class ItemRelevancyVideoBinding implements ViewBinding {

    public final TextView rootView;

    public final TextView title;

    private ItemRelevancyVideoBinding(TextView rootView) {
        this.rootView = rootView;
        // title aliases rootView, so setting text on either changes the same view.
        this.title = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemRelevancyVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_relevancy_video, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ItemRelevancyVideoBinding bind(View rootView) {
        // A root that is not a TextView fails here with ClassCastException rather than the
        // missing-view error the other bindings raise.
        return new ItemRelevancyVideoBinding((TextView) rootView);
    }
}
