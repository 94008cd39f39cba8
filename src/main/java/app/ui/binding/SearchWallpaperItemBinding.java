/*
 * Binds the item_wallpaper_in_search layout, exposing its ConstraintLayout root and one
 * ShapeableImageView. inflate creates the tree and defers to bind, which returns the binding only
 * when the image child exists and otherwise throws with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.google.android.material.imageview.ShapeableImageView;
import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchWallpaperItemBinding
    implements ViewBinding {
  public final ConstraintLayout root;

  public final ShapeableImageView ivWallpaper;

  public SearchWallpaperItemBinding(ConstraintLayout root,
      ShapeableImageView ivWallpaper) {
    this.root = root;
    this.ivWallpaper = ivWallpaper;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static SearchWallpaperItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wallpaper_in_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchWallpaperItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_wallpaper;
      ShapeableImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose top is not a ConstraintLayout
      // throws ClassCastException after the lookup succeeds.
      return new SearchWallpaperItemBinding((ConstraintLayout) rootView, ivWallpaper);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
