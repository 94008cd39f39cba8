/*
 * Binds the item_waterfall_wallpaper layout, exposing an image view and two text views under a
 * ConstraintLayout root. inflate builds and optionally attaches the tree, then bind looks up the
 * three children in order. bind either returns the binding or throws for the first child that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.google.android.material.imageview.ShapeableImageView;
import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WaterfallWallpaperItemBinding
    implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to ConstraintLayout.
   */
  public final ConstraintLayout root;

  public final ShapeableImageView ivWallpaper;

  public final TextView tvLike;

  public final TextView tvWallpaperName;

  public WaterfallWallpaperItemBinding(ConstraintLayout root,
      ShapeableImageView ivWallpaper, TextView tvLike,
      TextView tvWallpaperName) {
    this.root = root;
    this.ivWallpaper = ivWallpaper;
    this.tvLike = tvLike;
    this.tvWallpaperName = tvWallpaperName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static WaterfallWallpaperItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_waterfall_wallpaper, parent, false);
    // addView with no index appends the item as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WaterfallWallpaperItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_wallpaper;
      ShapeableImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper_name;
      TextView tvWallpaperName = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperName == null) {
        break missingId;
      }

      return new WaterfallWallpaperItemBinding((ConstraintLayout) rootView, ivWallpaper, tvLike,
          tvWallpaperName);
    }
    // For example, if iv_wallpaper and tv_like are found but tv_wallpaper_name is not, id is
    // tv_wallpaper_name here and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
