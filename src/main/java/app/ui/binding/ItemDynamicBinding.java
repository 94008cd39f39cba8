/*
 * Collects twelve child views of a list row into final fields. inflate creates the row from its
 * layout and calls bind. bind looks up the children in a fixed order and throws with the resource
 * name at the first missing one. Otherwise it casts the root to ConstraintLayout and fills the
 * fields through the constructor. The binding keeps no state beyond these references, so one
 * instance stays tied to one inflated row.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_dynamic, a post in the posts list.
 */
public final class ItemDynamicBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvHot;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ImageView ivOnePic;

    @NonNull
    public final RecyclerView rvPic;

    @NonNull
    public final TextView tvBrowse;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvReport;

    /**
     * All thirteen arguments go straight into final fields in the order bind passes them. Three
     * ImageView and nine TextView parameters share types, so swapping two of the same type still
     * compiles but binds the wrong views.
     */
    public ItemDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvNickName, @NonNull ImageView ivLevel, @NonNull TextView tvCreateTime, @NonNull TextView tvHot, @NonNull TextView tvContent, @NonNull ImageView ivOnePic, @NonNull RecyclerView rvPic, @NonNull TextView tvBrowse, @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount, @NonNull TextView tvReport) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvNickName = tvNickName;
        this.ivLevel = ivLevel;
        this.tvCreateTime = tvCreateTime;
        this.tvHot = tvHot;
        this.tvContent = tvContent;
        this.ivOnePic = ivOnePic;
        this.rvPic = rvPic;
        this.tvBrowse = tvBrowse;
        this.tvCommentCount = tvCommentCount;
        this.tvLikeCount = tvLikeCount;
        this.tvReport = tvReport;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The row is inflated against parent without attaching, so its root layout attributes are read
     * using that parent's layout parameters. When attaching is requested, it happens before bind,
     * so the returned binding's root is already in parent. parent may be null only when
     * attachToParent is false.
     */
    @NonNull
    public static ItemDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDynamicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_nick_name;
            TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }
            id = R.id.iv_level;
            ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }
            id = R.id.tv_create_time;
            TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) {
                break missingId;
            }
            id = R.id.tv_hot;
            TextView tvHot = ViewBindings.findChildViewById(rootView, id);
            if (tvHot == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            // ivOnePic and rvPic are each required. Since the lookup ignores visibility, either
            // may be GONE in the layout and still be found, but removing one from the layout makes
            // every bind throw.
            id = R.id.iv_one_pic;
            ImageView ivOnePic = ViewBindings.findChildViewById(rootView, id);
            if (ivOnePic == null) {
                break missingId;
            }
            // bind sets no adapter or layout manager on rvPic; that is left to the code that fills
            // the row.
            id = R.id.rv_pic;
            RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
            if (rvPic == null) {
                break missingId;
            }
            id = R.id.tv_browse;
            TextView tvBrowse = ViewBindings.findChildViewById(rootView, id);
            if (tvBrowse == null) {
                break missingId;
            }
            id = R.id.tv_comment_count;
            TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCount == null) {
                break missingId;
            }
            id = R.id.tv_like_count;
            TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }
            id = R.id.tv_report;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }
            // The cast is unchecked. A root that is not a ConstraintLayout throws
            // ClassCastException, and only after all twelve lookups.
            return new ItemDynamicBinding((ConstraintLayout) rootView, ivAvatar, tvNickName, ivLevel, tvCreateTime, tvHot, tvContent, ivOnePic, rvPic, tvBrowse, tvCommentCount, tvLikeCount, tvReport);
        }
        // For example, a layout lacking tv_hot fails at that check with id set to R.id.tv_hot, so
        // the message ends in id/tv_hot.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
