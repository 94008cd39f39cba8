/*
 * Binds a layout with a ConstraintLayout root, holding two divider views, a RecyclerView and a
 * TextView, to typed fields. bind looks up the four children by id in declaration order and builds
 * the binding only when all of them are present. Otherwise the first missing id is reported by
 * resource name in a NullPointerException. Callers inflate the layout themselves and pass its root
 * to bind, since the class only binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ModifyAvatarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final View line1;

  public final View line2;

  public final RecyclerView rv;

  public final TextView tvModifyAvatar;

  public ModifyAvatarBinding(ConstraintLayout rootView, View line1,
      View line2, RecyclerView rv, TextView tvModifyAvatar) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.rv = rv;
    this.tvModifyAvatar = tvModifyAvatar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first one that returns null. If rv and tv_modify_avatar are both absent,
   * the message names rv.
   */
  public static ModifyAvatarBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_modify_avatar;
      TextView tvModifyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyAvatar == null) {
        break missingId;
      }

      // The cast needs the root passed in to be a ConstraintLayout.
      return new ModifyAvatarBinding((ConstraintLayout) rootView, line1, line2, rv, tvModifyAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
