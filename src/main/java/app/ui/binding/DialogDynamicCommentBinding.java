/*
 * Binds the comment sheet's eight views under a ConstraintLayout root: count, close, refresh
 * layout, list, empty hint, progress bar, retry and send. bind fetches them in that order and
 * stops at the first missing one, throwing a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.dialog_dynamic_comment, a post's comment sheet.
 */
public final class DialogDynamicCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView tvEmptyHint;

    @NonNull
    public final ProgressBar progressbar;

    /**
     * btnRetry is a Button while btnSend is a TextView; field types must match the layout's view
     * classes, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button btnRetry;

    @NonNull
    public final TextView btnSend;

    /**
     * Nine arguments in field order; bind passes them the same way, so reordering only one side
     * would swap views of the same type.
     */
    public DialogDynamicCommentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCommentCount, @NonNull ImageView ivClose, @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView recycler, @NonNull TextView tvEmptyHint, @NonNull ProgressBar progressbar, @NonNull Button btnRetry, @NonNull TextView btnSend) {
        this.rootView = rootView;
        this.tvCommentCount = tvCommentCount;
        this.ivClose = ivClose;
        this.refresh = refresh;
        this.recycler = recycler;
        this.tvEmptyHint = tvEmptyHint;
        this.progressbar = progressbar;
        this.btnRetry = btnRetry;
        this.btnSend = btnSend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDynamicCommentBinding bind(@NonNull View rootView) {
        // Set before each lookup and read only in the throw below.
        int id;
        missingId: {
            // Lookup order matches field order, so when several views are missing, the first in
            // this list is the one reported.
            id = R.id.tv_comment_count;
            TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCount == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.refresh;
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }
            // The id here is recycler, while CategoryMoreBinding looks up recycler_view; the two
            // layouts name their lists differently.
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.tv_empty_hint;
            TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyHint == null) {
                break missingId;
            }
            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }
            // Assigning to Button casts the found view, so a plain TextView with this id would
            // throw ClassCastException.
            id = R.id.btn_retry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }
            id = R.id.btn_send;
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }
            // All eight found: the root is cast to ConstraintLayout, throwing ClassCastException
            // if it is another type.
            return new DialogDynamicCommentBinding((ConstraintLayout) rootView, tvCommentCount, ivClose, refresh, recycler, tvEmptyHint, progressbar, btnRetry, btnSend);
        }
        // getResourceName turns the stored id into package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
