/*
 * Wraps the item_wallpaper_in_collection layout so callers reach its root and its single
 * ShapeableImageView through typed fields instead of lookups. inflate builds the view tree and
 * hands it to bind, which finds the image child and either returns a binding or throws an
 * exception that names the absent view.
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

public final class CollectionWallpaperItemBinding
    implements ViewBinding {
  public final ConstraintLayout root;

  public final ShapeableImageView ivWallpaper;

  public CollectionWallpaperItemBinding(ConstraintLayout root,
      ShapeableImageView ivWallpaper) {
    this.root = root;
    this.ivWallpaper = ivWallpaper;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CollectionWallpaperItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params.
    // Attaching happens on the next lines, so passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_wallpaper_in_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectionWallpaperItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_wallpaper;
      ShapeableImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      return new CollectionWallpaperItemBinding((ConstraintLayout) rootView, ivWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
