/*
 * Wraps one inflated reply row and exposes the same eight views as the comment row: the root,
 * avatar, level and report icons, text, nickname, time and a reply view. inflate creates the row
 * from item_dynamic_comment_reply and hands it to bind. bind looks up each child by the same id
 * names that the comment binding uses, throws naming the first id it cannot find, and then builds
 * the instance. The root must be a ConstraintLayout, since bind casts to it.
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

// 动态回复项布局绑定（item_dynamic_comment_reply.xml）
public final class CommentReplyBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout so getRoot returns it directly; it is filled from the constructor
     * parameter named rootView.
     */
    @NonNull // 标注为非空
    public final ConstraintLayout root; // 回复项根布局 ConstraintLayout

    @NonNull // 标注为非空
    public final ShapeableImageView ivAvatar; // 回复用户头像控件 ShapeableImageView

    @NonNull // 标注为非空
    public final ImageView ivLevel; // 用户等级图标控件 ImageView

    @NonNull // 标注为非空
    public final ImageView ivReport; // 举报图标控件 ImageView

    @NonNull // 标注为非空
    public final TextView tvComment; // 回复内容文本控件 TextView

    @NonNull // 标注为非空
    public final TextView tvNickname; // 用户昵称文本控件 TextView

    @NonNull // 标注为非空
    public final TextView tvTime; // 回复时间文本控件 TextView

    @NonNull // 标注为非空
    public final View viewReply; // 回复入口视图 View

    /**
     * Copies the references without checking them; bind is what ensures each one is non-null
     * before this runs.
     */
    public CommentReplyBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivAvatar,
                                @NonNull ImageView ivLevel, @NonNull ImageView ivReport,
                                @NonNull TextView tvComment, @NonNull TextView tvNickname,
                                @NonNull TextView tvTime, @NonNull View viewReply) {
        this.root = rootView; // 初始化根布局引用
        this.ivAvatar = ivAvatar; // 初始化头像控件引用
        this.ivLevel = ivLevel; // 初始化等级图标控件引用
        this.ivReport = ivReport; // 初始化举报图标控件引用
        this.tvComment = tvComment; // 初始化评论文本控件引用
        this.tvNickname = tvNickname; // 初始化昵称文本控件引用
        this.tvTime = tvTime; // 初始化时间文本控件引用
        this.viewReply = viewReply; // 初始化回复入口视图引用
    }

    /**
     * Hands back the root passed at construction, giving callers the row view while its children
     * stay reachable through this object.
     */
    @Override
    @NonNull // 标注为非空
    public ConstraintLayout getRoot() {
        return root; // 返回回复项根布局
    }

    /**
     * 加载回复项布局（item_dynamic_comment_reply.xml）并自动绑定视图
     * @param inflater 布局加载器 LayoutInflater
     * @param parent 父容器 ViewGroup（可为 null）
     * @param attachToParent 是否将加载的布局添加到父容器中
     * @return CommentReplyBinding 回复项布局绑定实例
     */
    @NonNull
    public static CommentReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching lets parent supply layout params, while the
        // choice to add the view is left to attachToParent.
        View root = inflater.inflate(R.layout.item_dynamic_comment_reply, parent, false); // 加载回复项布局（暂不添加到父容器）
        // parent may be null only when this is false; a null parent with true makes addView throw
        // NullPointerException.
        if (attachToParent) { // 若需要，添加到父容器
            parent.addView(root);
        }
        // Runs after any addView, so a missing child still throws even though the view may already
        // sit in parent.
        return bind(root); // 绑定布局视图
    }

    /**
     * 绑定已加载的回复项布局
     * @param rootView 已加载的回复项根布局 View
     * @return CommentReplyBinding 回复项布局绑定实例
     */
    @NonNull
    public static CommentReplyBinding bind(@NonNull View rootView) {
        // 依次查找必需的子控件，缺失时抛出异常
        int id = R.id.iv_avatar; // 第一个控件：头像
        // A missing id gives null rather than an exception here, so each lookup needs the check
        // that follows it.
        ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) { // 控件为空，抛异常提示
            // id was reassigned just before the lookup, so the resource name in the message
            // matches the view that failed, such as iv_avatar on the first check.
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // Lookups stop at the first failure, so at most one missing id is reported per call.
        id = R.id.iv_level; // 第二个控件：等级图标
        ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
        if (ivLevel == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        id = R.id.iv_report; // 第三个控件：举报图标
        ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
        if (ivReport == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // Uses the same tv_comment id as the comment row, so the reply text comes from a view with
        // that id in the reply layout.
        id = R.id.tv_comment; // 第四个控件：回复内容
        TextView tvComment = ViewBindings.findChildViewById(rootView, id);
        if (tvComment == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        id = R.id.tv_nickname; // 第五个控件：用户昵称
        TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
        if (tvNickname == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        id = R.id.tv_time; // 第六个控件：回复时间
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // Only the View type is required, so any widget with view_reply satisfies this lookup.
        id = R.id.view_reply; // 第七个控件：回复入口视图
        View viewReply = ViewBindings.findChildViewById(rootView, id);
        if (viewReply == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // The ConstraintLayout cast runs only after all seven lookups succeed and throws
        // ClassCastException if the layout root is another type.
        return new CommentReplyBinding((ConstraintLayout) rootView, ivAvatar, ivLevel, // 返回回复项布局绑定实例
                ivReport, tvComment, tvNickname, tvTime, viewReply);
    }
}
