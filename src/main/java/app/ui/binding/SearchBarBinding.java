/*
 * Gives typed access to the views of a search bar layout whose root is itself a ConstraintLayout.
 * There is no inflate method, so callers pass an existing view to bind. bind checks for six
 * required children in a fixed order and either builds the binding or throws a
 * NullPointerException that names the first child it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding
    implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * This is the same object as root, because bind casts rootView once for this field and once for
   * root.
   */
  public final ConstraintLayout searchBar;

  public final EditText etSearch;

  public final ImageView ivBack;

  public final ImageView ivSearch;

  public final TextView tvSearch;

  public final View viewFill;

  public final View viewSearchBackground;

  public SearchBarBinding(ConstraintLayout root, ConstraintLayout searchBar,
      EditText etSearch, ImageView ivBack, ImageView ivSearch,
      TextView tvSearch, View viewFill, View viewSearchBackground) {
    this.root = root;
    this.searchBar = searchBar;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.tvSearch = tvSearch;
    this.viewFill = viewFill;
    this.viewSearchBackground = viewSearchBackground;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static SearchBarBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also absent.
      ConstraintLayout searchBar = (ConstraintLayout) rootView;

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_fill;
      View viewFill = ViewBindings.findChildViewById(rootView, id);
      if (viewFill == null) {
        break missingId;
      }

      id = R.id.view_search_background;
      View viewSearchBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchBackground == null) {
        break missingId;
      }

      return new SearchBarBinding((ConstraintLayout) rootView, searchBar, etSearch, ivBack,
          ivSearch, tvSearch, viewFill, viewSearchBackground);
    }
    // id still holds the lookup that broke out of the block. For example, if et_search and iv_back
    // resolve but iv_search does not, the message names iv_search and the last three lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
