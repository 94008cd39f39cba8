/*
 * Holds typed references to the views of the share screen layout so callers avoid repeated id
 * lookups. An instance comes either from inflate, which builds the view tree from activity_share
 * and hands its root to bind, or from bind directly when the tree already exists. bind resolves
 * each child by id in a fixed order and returns a binding only when every view is found; otherwise
 * it throws, naming the missing id. The toolbar entry is a nested binding built from the included
 * toolbar view. All fields are final and set once, so a binding reflects one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final View line;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvSaveAndShare;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewQRBg;

  /**
   * Takes views that are already resolved; bind is the path that checks each one for null before
   * calling this.
   */
  public ShareBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clShare,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivQrCode, @NonNull View line,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvSaveAndShare,
      @NonNull TextView tvUserName, @NonNull View viewBg, @NonNull View viewQRBg) {
    this.rootView = rootView;
    this.clShare = clShare;
    this.ivAvatar = ivAvatar;
    this.ivQrCode = ivQrCode;
    this.line = line;
    this.toolbar = toolbar;
    this.tvSaveAndShare = tvSaveAndShare;
    this.tvUserName = tvUserName;
    this.viewBg = viewBg;
    this.viewQRBg = viewQRBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root itself,
    // while the parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root pointing at the inflated layout, which bind needs as
      // its search root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cl_share;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar id marks an included layout, so its inner views are resolved by
      // ToolbarBinding.bind and that binding is stored instead of the raw view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_save_and_share;
      TextView tvSaveAndShare = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAndShare == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_QR_bg;
      View viewQRBg = ViewBindings.findChildViewById(rootView, id);
      if (viewQRBg == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new ShareBinding((ConstraintLayout) rootView, clShare, ivAvatar, ivQrCode, line,
          binding_toolbar, tvSaveAndShare, tvUserName, viewBg, viewQRBg);
    }
    // This is reached only through a break, so id holds the first id in lookup order that was not
    // found. For example, if both iv_avatar and line are absent, only iv_avatar is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
