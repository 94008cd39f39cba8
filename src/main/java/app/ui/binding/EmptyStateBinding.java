/*
 * Binds an inflated layout to typed fields. bind finds a refresh container, a list and a hint text
 * under the given root, stops at the first one that is absent, and wraps them with the root cast
 * to FrameLayout. The result is an immutable holder whose getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding implements ViewBinding {

    public final FrameLayout rootLayout;
    public final SmartRefreshLayout refresh;
    public final RecyclerView rv;
    public final TextView tvEmptyHint;

    public EmptyStateBinding(FrameLayout rootLayout,
                             SmartRefreshLayout refresh,
                             RecyclerView rv,
                             TextView tvEmptyHint) {
        this.rootLayout = rootLayout;
        this.refresh = refresh;
        this.rv = rv;
        this.tvEmptyHint = tvEmptyHint;
    }

    /**
     * Lookups run in field order, so a layout lacking several views reports only the first. The
     * root cast comes last and throws ClassCastException if the root is not a FrameLayout.
     */
    public static EmptyStateBinding bind(View root) {
        int id = R.id.refresh;
        SmartRefreshLayout refresh = ViewBindings.findChildViewById(root, id);
        if (refresh == null) throw missingView(root, id);

        id = R.id.rv;
        RecyclerView rv = ViewBindings.findChildViewById(root, id);
        if (rv == null) throw missingView(root, id);

        id = R.id.tv_empty_hint;
        TextView tvEmptyHint = ViewBindings.findChildViewById(root, id);
        if (tvEmptyHint == null) throw missingView(root, id);

        return new EmptyStateBinding((FrameLayout) root, refresh, rv, tvEmptyHint);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw and ends its
     * branch; the message carries the id's full name in package:type/entry form.
     */
    private static NullPointerException missingView(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override

    public FrameLayout getRoot() { return rootLayout; }
}
