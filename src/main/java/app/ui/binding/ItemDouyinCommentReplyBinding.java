/*
 * Wraps a reply row. inflate creates it from its layout, and bind looks up eight children by id in
 * a loop. bind then casts each found view to its field type by position and passes them to the
 * private constructor. Because the constructor is private, instances come only from bind or
 * inflate, and neither ever returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.jman.cartoon.R;

/**
 * 视频评论回复列表项布局绑定类，对应 item_douyin_comment_reply.xml
 */
public final class ItemDouyinCommentReplyBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ShapeableImageView ivAvatar;

    public final ImageView ivLike;

    /** 回复入口 */
    public final LinearLayout llReply;

    public final TextView tvContent;

    public final TextView tvLevel;

    public final TextView tvLikeCount;

    public final TextView tvNickName;

    public final TextView tvTime;

    private ItemDouyinCommentReplyBinding(ConstraintLayout rootView, ShapeableImageView ivAvatar, ImageView ivLike,
                                          LinearLayout llReply, TextView tvContent, TextView tvLevel,
                                          TextView tvLikeCount, TextView tvNickName, TextView tvTime) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivLike = ivLike;
        this.llReply = llReply;
        this.tvContent = tvContent;
        this.tvLevel = tvLevel;
        this.tvLikeCount = tvLikeCount;
        this.tvNickName = tvNickName;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used directly by addView when attachToParent is true, so it may be null only when
     * attachToParent is false.
     */
    public static ItemDouyinCommentReplyBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_douyin_comment_reply, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ItemDouyinCommentReplyBinding bind(View rootView) {
        // Each id's position must match the index used in the cast below. For example, ll_reply
        // sits at index 2 and is cast to LinearLayout. Reordering this array alone would put views
        // in the wrong fields or throw ClassCastException.
        int[] ids = {R.id.iv_avatar, R.id.iv_like, R.id.ll_reply, R.id.tv_content, R.id.tv_level,
                R.id.tv_like_count, R.id.tv_nick_name, R.id.tv_time};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The exception is thrown inside the loop at the first null, so ids after it are
                // never looked up.
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ItemDouyinCommentReplyBinding((ConstraintLayout) rootView, (ShapeableImageView) views[0],
                (ImageView) views[1], (LinearLayout) views[2], (TextView) views[3], (TextView) views[4],
                (TextView) views[5], (TextView) views[6], (TextView) views[7]);
    }
}
