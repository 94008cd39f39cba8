/*
 * Binds the layout_switch_service_env layout, a LinearLayout that holds a divider, a cancel entry
 * and three service entries as text views. Callers either use an inflate form, which ends in bind,
 * or call bind on an already built view. bind looks up five children in a fixed order and stops at
 * the first absent one, turning its id into a resource name for the NullPointerException it
 * throws.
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

public final class SwitchServiceEnvBinding
    implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts rootView to it without a check, so any other root
   * type raises ClassCastException.
   */
  public final LinearLayout root;

  public final View line;

  public final TextView tvCancel;

  public final TextView tvGrayService;

  public final TextView tvReleaseService;

  public final TextView tvTestService;

  public SwitchServiceEnvBinding(LinearLayout root, View line,
      TextView tvCancel, TextView tvGrayService,
      TextView tvReleaseService, TextView tvTestService) {
    this.root = root;
    this.line = line;
    this.tvCancel = tvCancel;
    this.tvGrayService = tvGrayService;
    this.tvReleaseService = tvReleaseService;
    this.tvTestService = tvTestService;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SwitchServiceEnvBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SwitchServiceEnvBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards gives the same attached result, while
    // still letting a non-null parent provide layout params.
    View root = inflater.inflate(R.layout.layout_switch_service_env, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwitchServiceEnvBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_gray_service;
      TextView tvGrayService = ViewBindings.findChildViewById(rootView, id);
      if (tvGrayService == null) {
        break missingId;
      }

      id = R.id.tv_release_service;
      TextView tvReleaseService = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseService == null) {
        break missingId;
      }

      id = R.id.tv_test_service;
      TextView tvTestService = ViewBindings.findChildViewById(rootView, id);
      if (tvTestService == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every field of the binding is
      // set.
      return new SwitchServiceEnvBinding((LinearLayout) rootView, line, tvCancel, tvGrayService,
          tvReleaseService, tvTestService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
