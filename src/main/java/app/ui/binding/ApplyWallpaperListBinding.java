/*
 * Like ApplyWallpaperBinding, but the image is a ViewPager2; bind finds the pager, close, apply
 * and progress bar in order under a ConstraintLayout root, and the first missing one is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.activity_apply_wallpaper_list: a full-screen pager of wallpapers with close
 * and apply.
 */
public final class ApplyWallpaperListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ViewPager2 takes the place of the single ImageView; this binding sets no adapter on it.
     */
    @NonNull
    public final ViewPager2 wallpaperPager;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView applyButton;

    @NonNull
    public final ProgressBar pb;

    /**
     * Constructor order is pager, close, apply, pb; bind passes them in that same order.
     */
    public ApplyWallpaperListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 wallpaperPager, @NonNull ImageView closeButton,
            @NonNull TextView applyButton, @NonNull ProgressBar pb) {
        this.rootView = rootView;
        this.wallpaperPager = wallpaperPager;
        this.closeButton = closeButton;
        this.applyButton = applyButton;
        this.pb = pb;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent at inflation, so the root's layout_ params are dropped and the root is left
        // unattached.
        return bind(inflater.inflate(R.layout.activity_apply_wallpaper_list, null, false));
    }

    @NonNull
    public static ApplyWallpaperListBinding bind(@NonNull View rootView) {
        // Holds the id last sought; it is read only when a lookup fails.
        int id;
        missingId: {
            // The pager is looked up first, so a layout lacking several views reports
            // wallpaper_pager.
            id = R.id.wallpaper_pager;
            ViewPager2 wallpaperPager = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperPager == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.apply_button;
            TextView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            id = R.id.pb;
            ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
            if (pb == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if activity_apply_wallpaper_list's root is
            // not a ConstraintLayout.
            return new ApplyWallpaperListBinding((ConstraintLayout) rootView, wallpaperPager,
                    closeButton, applyButton, pb);
        }
        // Reached only through a break; gives the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
