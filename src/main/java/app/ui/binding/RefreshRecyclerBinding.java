/*
 * Binds a FrameLayout-rooted layout, holding a SmartRefreshLayout, a RecyclerView and an
 * empty-state TextView, to typed fields. bind looks up these three children by id in that order
 * and returns a binding only when all three exist. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshRecyclerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final SmartRefreshLayout refresh;

  public final RecyclerView rv;

  public final TextView tvEmptyHint;

  public RefreshRecyclerBinding(FrameLayout rootView, SmartRefreshLayout refresh,
      RecyclerView rv, TextView tvEmptyHint) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.rv = rv;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rv is looked up under rootView as a whole, not under refresh, so it is found wherever it sits
   * in the tree.
   */
  public static RefreshRecyclerBinding bind(View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new RefreshRecyclerBinding((FrameLayout) rootView, refresh, rv, tvEmptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
