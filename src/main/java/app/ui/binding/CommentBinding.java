/*
 * Wraps one inflated comment row so callers reach its avatar, level icon, report icon, comment
 * text, nickname, time and reply views through final fields instead of repeated lookups. inflate
 * builds the row from item_dynamic_comment and passes it straight to bind. bind looks up each
 * required child by id, throws on the first one it cannot find, and only then calls the
 * constructor. The root view must be a ConstraintLayout, because bind casts it to that type.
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

// 动态评论布局绑定（item_dynamic_comment.xml）
public final class CommentBinding implements ViewBinding {
    /**
     * Kept as the concrete ConstraintLayout type so getRoot can return it without a cast; bind
     * produces it by casting the inflated root.
     */
    @NonNull // 标注为非空
    public final ConstraintLayout root; // 评论根布局 ConstraintLayout

    @NonNull // 标注为非空
    public final ShapeableImageView ivAvatar; // 评论用户头像控件 ShapeableImageView

    @NonNull // 标注为非空
    public final ImageView ivLevel; // 用户等级图标控件 ImageView

    @NonNull // 标注为非空
    public final ImageView ivReport; // 举报图标控件 ImageView

    @NonNull // 标注为非空
    public final TextView tvComment; // 评论内容文本控件 TextView

    @NonNull // 标注为非空
    public final TextView tvNickname; // 用户昵称文本控件 TextView

    @NonNull // 标注为非空
    public final TextView tvTime; // 评论时间文本控件 TextView

    @NonNull // 标注为非空
    public final View viewReply; // 回复入口视图 View

    /**
     * Stores the given references as they are, with no lookup or null check; bind is the path that
     * confirms each one exists before calling this.
     */
    public CommentBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView ivAvatar,
                         @NonNull ImageView ivLevel, @NonNull ImageView ivReport,
                         @NonNull TextView tvComment, @NonNull TextView tvNickname,
                         @NonNull TextView tvTime, @NonNull View viewReply) {
        this.root = root; // 初始化根布局引用
        this.ivAvatar = ivAvatar; // 初始化头像控件引用
        this.ivLevel = ivLevel; // 初始化等级图标控件引用
        this.ivReport = ivReport; // 初始化举报图标控件引用
        this.tvComment = tvComment; // 初始化评论文本控件引用
        this.tvNickname = tvNickname; // 初始化昵称文本控件引用
        this.tvTime = tvTime; // 初始化时间文本控件引用
        this.viewReply = viewReply; // 初始化回复入口视图引用
    }

    /**
     * Returns the same view the binding was built on, so callers can add or pass on the row while
     * still reaching its children through the fields.
     */
    @Override
    @NonNull // 标注为非空
    public ConstraintLayout getRoot() {
        return root; // 返回评论项根布局
    }

    /**
     * 加载评论布局（item_dynamic_comment.xml）并自动绑定视图
     * @param inflater 布局加载器 LayoutInflater
     * @param parent 父容器 ViewGroup（可为 null）
     * @param attachToParent 是否将加载的布局添加到父容器中
     * @return CommentBinding 评论项布局绑定实例
     */
    @NonNull
    public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets LayoutInflater create fitting layout params from parent
        // while leaving the attaching to the next step; with a null parent the row gets no such
        // params.
        View root = inflater.inflate(R.layout.item_dynamic_comment, parent, false); // 加载评论布局（暂不添加到父容器）
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws NullPointerException despite the @Nullable mark.
        if (attachToParent) { // 若需要，添加到父容器
            parent.addView(root);
        }
        // Binding runs after any attach, so if a lookup in bind fails, the row has already been
        // added to parent.
        return bind(root); // 绑定布局视图
    }

    /**
     * 绑定已加载的评论布局
     * @param rootView 已加载的评论根布局 View
     * @return CommentBinding 评论项布局绑定实例
     */
    @NonNull
    public static CommentBinding bind(@NonNull View rootView) {
        // 依次查找必需的子控件，缺失时抛出异常
        int id = R.id.iv_avatar; // 控件1：头像
        // findChildViewById returns null instead of throwing when the id is absent, which is why
        // each lookup is followed by its own check.
        ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) { // 控件为空，抛异常提示
            // The shared id variable holds the id being checked at this point, so the message
            // names the exact missing view, for example the full resource name of iv_avatar if
            // that one fails first.
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // Checks run in a fixed order; the first missing view ends bind, so views after it are not
        // looked up in that call.
        id = R.id.iv_level; // 控件2：等级图标
        ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
        if (ivLevel == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        id = R.id.iv_report; // 控件3：举报图标
        ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
        if (ivReport == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        id = R.id.tv_comment; // 控件4：评论内容
        TextView tvComment = ViewBindings.findChildViewById(rootView, id);
        if (tvComment == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        id = R.id.tv_nickname; // 控件5：用户昵称
        TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
        if (tvNickname == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        id = R.id.tv_time; // 控件6：评论时间
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // Bound as a plain View, so any view type that carries the view_reply id passes this
        // check.
        id = R.id.view_reply; // 控件7：回复入口
        View viewReply = ViewBindings.findChildViewById(rootView, id);
        if (viewReply == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout; it runs
        // only after all seven children have been found.
        return new CommentBinding((ConstraintLayout) rootView, ivAvatar, ivLevel, // 返回评论项布局绑定实例
                ivReport, tvComment, tvNickname, tvTime, viewReply);
    }
}
