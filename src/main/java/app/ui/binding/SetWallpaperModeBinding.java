/*
 * Binds the layout_set_wallpaper_mode layout, whose LinearLayout root holds a divider and four
 * text views. The one-argument inflate delegates with no parent. The three-argument form inflates,
 * optionally attaches, then calls bind. bind resolves the children in declaration order and
 * returns the binding once all five are found, or throws a NullPointerException that names the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetWallpaperModeBinding
    implements ViewBinding {
  public final LinearLayout root;

  public final View line;

  public final TextView tvBoth;

  public final TextView tvCancel;

  public final TextView tvDesktop;

  public final TextView tvLock;

  public SetWallpaperModeBinding(LinearLayout root, View line,
      TextView tvBoth, TextView tvCancel, TextView tvDesktop,
      TextView tvLock) {
    this.root = root;
    this.line = line;
    this.tvBoth = tvBoth;
    this.tvCancel = tvCancel;
    this.tvDesktop = tvDesktop;
    this.tvLock = tvLock;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SetWallpaperModeBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater has no parent layout params to apply to the root.
    return inflate(inflater, null, false);
  }

  public static SetWallpaperModeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_set_wallpaper_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SetWallpaperModeBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step stores the id before the lookup, so a break leaves id pointing at the view that
      // failed. With line present but tv_both absent, id is tv_both when control reaches the
      // throw.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_both;
      TextView tvBoth = ViewBindings.findChildViewById(rootView, id);
      if (tvBoth == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desktop;
      TextView tvDesktop = ViewBindings.findChildViewById(rootView, id);
      if (tvDesktop == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      return new SetWallpaperModeBinding((LinearLayout) rootView, line, tvBoth, tvCancel, tvDesktop,
          tvLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
