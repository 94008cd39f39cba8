/*
 * Gives one collection row's name text, count text and thumbnail list as fields. inflate builds
 * the row with the parent's layout parameters and attaches it only when asked. bind looks up the
 * three children in order and builds the binding only when all are found; otherwise it throws,
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_wallpaper_collection: one collection's name, count and its row of
 * thumbnails.
 */
public final class WallpaperCollectionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final RecyclerView recyclerView;

    public WallpaperCollectionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvName, @NonNull TextView tvCount,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvCount = tvCount;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here keeps the inflater from attaching, so attachToParent alone decides the single
        // addView below.
        View root = inflater.inflate(R.layout.item_wallpaper_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperCollectionItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so breaking out leaves it holding the id that was not
        // found.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires the row's root to be a ConstraintLayout.
            return new WallpaperCollectionItemBinding((ConstraintLayout) rootView, tvName, tvCount,
                    recyclerView);
        }
        // Reached only through a break; builds a message ending in e.g. :id/tv_count from the full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
