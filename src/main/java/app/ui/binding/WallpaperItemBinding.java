/*
 * Binds a wallpaper item layout, a FrameLayout holding an ImageView and a ProgressBar, to typed
 * fields. bind looks up both children by id, checking iv_wallpaper before pb, and returns a
 * binding only when both exist. Otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;


import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WallpaperItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView ivWallpaper;

  public final ProgressBar pb;

  public WallpaperItemBinding(FrameLayout rootView, ImageView ivWallpaper,
      ProgressBar pb) {
    this.rootView = rootView;
    this.ivWallpaper = ivWallpaper;
    this.pb = pb;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Does no inflation and only looks up views, so it can be called on any already inflated root of
   * this layout.
   */
  public static WallpaperItemBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // A FrameLayout root is needed for this cast.
      return new WallpaperItemBinding((FrameLayout) rootView, ivWallpaper, pb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
