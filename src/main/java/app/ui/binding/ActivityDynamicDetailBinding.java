/*
 * Holds typed references to the views of the activity_dynamic_detail layout so that callers can
 * reach them without their own lookups. An inflate method builds the layout and hands its root to
 * bind. bind looks up each child view by id in a fixed order and builds the instance only if every
 * lookup succeeds; otherwise it throws a NullPointerException that names the missing resource. The
 * toolbar is found as a plain view and wrapped in its own ToolbarBinding, so its inner views are
 * bound there. Every field is final and set once in the constructor, so an instance never changes
 * which views it points to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDynamicDetailBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it is given to LinearLayout, so a root of
     * any other type fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound from R.id.appbar; like several fields here, its name differs from its id, so trace a
     * field back to the layout through bind rather than by its name.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final ImageView level;

    @NonNull
    public final ImageView more;

    /**
     * Bound from R.id.iv_one_pic, an id of its own, apart from the rvPic list.
     */
    @NonNull
    public final ShapeableImageView onePic;

    /**
     * Bound from R.id.ll_comment, a container, not one of the comment count text views.
     */
    @NonNull
    public final LinearLayout comment;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final RecyclerView rvComment;

    @NonNull
    public final RecyclerView rvPic;

    /**
     * Not a view but a nested binding, built by passing the toolbar view to ToolbarBinding.bind.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView commentCount;

    /**
     * Bound from R.id.tv_comment_count_2; both count fields are TextViews, so swapping them still
     * compiles but puts text in the wrong place.
     */
    @NonNull
    public final TextView commentCount2;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView hot;

    @NonNull
    public final TextView input;

    @NonNull
    public final TextView likeCount;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView publishTime;

    @NonNull
    public final TextView send;

    @NonNull
    public final TextView viewCount;

    /**
     * Arguments are matched to fields by position alone, and ten of them are TextViews, so
     * reordering parameters or call arguments still compiles while binding the wrong views; bind
     * passes them in this same order.
     */
    public ActivityDynamicDetailBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull Barrier barrier,
            @NonNull ShapeableImageView avatar, @NonNull ImageView level, @NonNull ImageView more,
            @NonNull ShapeableImageView onePic, @NonNull LinearLayout comment,
            @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvComment,
            @NonNull RecyclerView rvPic, @NonNull ToolbarBinding toolbar,
            @NonNull TextView commentCount, @NonNull TextView commentCount2,
            @NonNull TextView content, @NonNull TextView hot, @NonNull TextView input,
            @NonNull TextView likeCount, @NonNull TextView nickname, @NonNull TextView publishTime,
            @NonNull TextView send, @NonNull TextView viewCount) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.barrier = barrier;
        this.avatar = avatar;
        this.level = level;
        this.more = more;
        this.onePic = onePic;
        this.comment = comment;
        this.refresh = refresh;
        this.rvComment = rvComment;
        this.rvPic = rvPic;
        this.toolbar = toolbar;
        this.commentCount = commentCount;
        this.commentCount2 = commentCount2;
        this.content = content;
        this.hot = hot;
        this.input = input;
        this.likeCount = likeCount;
        this.nickname = nickname;
        this.publishTime = publishTime;
        this.send = send;
        this.viewCount = viewCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root are not turned into layout params,
        // and the view is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because with true the call would return
        // parent instead of the layout root that bind needs; parent still supplies the layout
        // params, and attaching is done afterwards with addView.
        View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup stores its id in id before searching, so a break out of this block leaves id
        // naming the view that was not found; the order of the checks decides which id is reported
        // when several are absent, e.g. with both barrier and tv_send missing, the error names
        // barrier.
        missingId: {
            id = R.id.appbar;
            // findChildViewById searches below rootView, not rootView itself, and the result takes
            // the declared type through an unchecked generic cast, so a view with this id but
            // another class fails with a ClassCastException at this assignment.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_level;
            ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_one_pic;
            ShapeableImageView ivOnePic = ViewBindings.findChildViewById(rootView, id);
            if (ivOnePic == null) {
                break missingId;
            }

            id = R.id.ll_comment;
            LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
            if (llComment == null) {
                break missingId;
            }

            id = R.id.refresh;
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.rv_comment;
            RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
            if (rvComment == null) {
                break missingId;
            }

            id = R.id.rv_pic;
            RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
            if (rvPic == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Kept as a plain View because it is only passed on to ToolbarBinding.bind, not
            // stored.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so if ToolbarBinding.bind throws, none of the
            // later ids are checked.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tv_comment_count;
            TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCount == null) {
                break missingId;
            }

            id = R.id.tv_comment_count_2;
            TextView tvCommentCount2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCount2 == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            TextView tvHot = ViewBindings.findChildViewById(rootView, id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.tv_input;
            TextView tvInput = ViewBindings.findChildViewById(rootView, id);
            if (tvInput == null) {
                break missingId;
            }

            id = R.id.tv_like_count;
            TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_publish_time;
            TextView tvPublishTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPublishTime == null) {
                break missingId;
            }

            id = R.id.tv_send;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            id = R.id.tv_view_count;
            TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
            if (tvViewCount == null) {
                break missingId;
            }

            // Reached only when all 21 lookups succeeded; the argument order must match the
            // constructor exactly, since the types alone cannot tell the TextViews apart.
            return new ActivityDynamicDetailBinding((LinearLayout) rootView, appbar, barrier,
                    ivAvatar, ivLevel, ivMore, ivOnePic, llComment, refresh, rvComment, rvPic,
                    binding_toolbar, tvCommentCount, tvCommentCount2, tvContent, tvHot, tvInput,
                    tvLikeCount, tvNickname, tvPublishTime, tvSend, tvViewCount);
        }
        // Reached only through a break; getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked exception, so no binding is ever returned with a missing view and
        // callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
