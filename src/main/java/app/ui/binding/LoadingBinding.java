/*
 * Binds the loading dialog layout's root and its hint text. There is no inflate here, so the
 * caller inflates the layout and passes the root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.dialog_loading.
 */
public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvLoadingHint;

    public LoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadingHint) {
        this.rootView = rootView;
        this.tvLoadingHint = tvLoadingHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // With only one child to find, the check is inline instead of the labeled block used
        // elsewhere; the thrown message still carries the resource name of tv_loading_hint.
        int id = R.id.tv_loading_hint;
        TextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
        if (tvLoadingHint == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires a LinearLayout at the top of the layout.
        return new LoadingBinding((LinearLayout) rootView, tvLoadingHint);
    }
}
