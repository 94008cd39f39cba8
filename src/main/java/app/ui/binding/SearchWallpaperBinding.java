/*
 * Binds the activity_search_wallpaper layout, looking up the same ids with the same types as
 * SearchBinding: layout_search, line, refresh, rv and tv_empty_hint under a ConstraintLayout root.
 * inflate creates the view and calls bind. bind checks the children one at a time in a fixed order
 * and throws on the first absent one, naming it. Because this is a distinct class, the two
 * bindings cannot be used in place of each other even though their fields match.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * activity_search_wallpaper 布局的视图绑定，缺少任一子视图时抛出异常。
 */
public final class SearchWallpaperBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Wraps the container found at layout_search in a SearchBarBinding, so the search bar's own
     * views are reached through this field rather than directly.
     */
    public final SearchBarBinding layoutSearch;

    public final View line;

    public final SmartRefreshLayout refresh;

    public final RecyclerView rv;

    public final TextView tvEmptyHint;

    public SearchWallpaperBinding(ConstraintLayout root,
                                  SearchBarBinding layoutSearch,
                                  View line,
                                  SmartRefreshLayout refresh,
                                  RecyclerView rv,
                                  TextView tvEmptyHint) {
        this.root = root;
        this.layoutSearch = layoutSearch;
        this.line = line;
        this.refresh = refresh;
        this.rv = rv;
        this.tvEmptyHint = tvEmptyHint;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SearchWallpaperBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
        // activity_search_wallpaper is inflated with parent supplying layout params, but the
        // inflater never attaches it; attachToParent alone decides whether addView runs.
        View root = inflater.inflate(R.layout.activity_search_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchWallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Each lookup is nested inside the success of the one before it, so only one missing view is
     * reported, even if several are absent.
     */
    public static SearchWallpaperBinding bind(View view) {
        int id;
        id = R.id.layout_search;
        View viewLayoutSearch = ViewBindings.findChildViewById(view, id);
        if (viewLayoutSearch != null) {
            // Built right after its container is found and before line and the later views are
            // checked, so a failure later in bind discards this nested binding.
            SearchBarBinding layoutSearch = SearchBarBinding.bind(viewLayoutSearch);
            id = R.id.line;
            View viewLine = ViewBindings.findChildViewById(view, id);
            if (viewLine != null) {
                id = R.id.refresh;
                SmartRefreshLayout refresh = ViewBindings.findChildViewById(view, id);
                if (refresh != null) {
                    id = R.id.rv;
                    RecyclerView rv = ViewBindings.findChildViewById(view, id);
                    if (rv != null) {
                        id = R.id.tv_empty_hint;
                        TextView tvEmptyHint = ViewBindings.findChildViewById(view, id);
                        if (tvEmptyHint != null) {
                            // A root that is not a ConstraintLayout makes this cast throw
                            // ClassCastException instead of the missing-view error below.
                            return new SearchWallpaperBinding((ConstraintLayout) view,
                                    layoutSearch, viewLine, refresh, rv, tvEmptyHint);
                        }
                    }
                }
            }
        }
        // Falls through to here with id set to the first absent view, such as R.id.line when only
        // layout_search was found; getResourceName resolves that id for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
