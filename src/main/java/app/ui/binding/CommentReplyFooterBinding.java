/*
 * Wraps a reply footer row that holds a line image, a progress bar and collapse and expand text
 * views. inflate creates it from item_dynamic_comment_reply_footer and hands it to bind. bind
 * looks up the four children in order, throws naming the first id it cannot find, and casts the
 * root to LinearLayout before building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// 动态回复尾部布局绑定（item_dynamic_comment_reply_footer.xml）
public final class CommentReplyFooterBinding implements ViewBinding {
    /**
     * Kept as LinearLayout so getRoot can return it without a cast; bind fills it by casting the
     * inflated root.
     */
    @NonNull // 标注为非空
    public final LinearLayout rootLayout; // 回复尾部根布局 LinearLayout

    @NonNull // 标注为非空
    public final ImageView ivLine; // 分割线控件 ImageView

    @NonNull // 标注为非空
    public final ProgressBar pb; // 加载进度条控件 ProgressBar

    @NonNull // 标注为非空
    public final TextView tvCollapse; // 收起按钮控件 TextView

    @NonNull // 标注为非空
    public final TextView tvExpand; // 展开按钮控件 TextView

    /**
     * Stores the references unchecked; bind is the path that verifies each child exists first.
     */
    public CommentReplyFooterBinding(@NonNull LinearLayout root, @NonNull ImageView ivLine,
                              @NonNull ProgressBar pb, @NonNull TextView tvCollapse,
                              @NonNull TextView tvExpand) {
        this.rootLayout = root; // 初始化根布局引用
        this.ivLine = ivLine; // 初始化分割线控件引用
        this.pb = pb; // 初始化加载进度条控件引用
        this.tvCollapse = tvCollapse; // 初始化收起按钮控件引用
        this.tvExpand = tvExpand; // 初始化展开按钮控件引用
    }

    @Override
    @NonNull // 标注为非空
    public LinearLayout getRoot() {
        return rootLayout; // 返回回复尾部根布局
    }

    /**
     * 加载回复尾部布局（item_dynamic_comment_reply_footer.xml）并自动绑定视图
     * @param inflater 布局加载器 LayoutInflater
     * @param parent 父容器 ViewGroup（可为 null）
     * @param attachToParent 是否将加载的布局添加到父容器中
     * @return CommentReplyFooterBinding 回复尾部布局绑定实例
     */
    @NonNull
    public static CommentReplyFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; whether the footer is actually added is
        // decided by the next step.
        View rootView = inflater.inflate(R.layout.item_dynamic_comment_reply_footer, parent, false); // 加载回复尾部布局（暂不添加到父容器）
        // With attachToParent true, a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(rootView); // 若需要，添加到父容器
        }
        // Binding follows any attach, so a failed lookup throws after the footer has already been
        // added to parent.
        return bind(rootView); // 绑定布局视图
    }

    /**
     * 绑定已加载的回复尾部布局
     * @param rootView 已加载的回复尾部根布局 View
     * @return CommentReplyFooterBinding 回复尾部布局绑定实例
     */
    @NonNull
    public static CommentReplyFooterBinding bind(@NonNull View rootView) {
        // 依次查找必需的子控件，缺失时抛出异常
        int id = R.id.iv_line; // 第一个控件：分割线
        // findChildViewById yields null for an absent id, which the following check turns into an
        // exception.
        ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
        if (ivLine == null) { // 控件为空，抛异常提示
            // id holds the current lookup's id, so the message names the view that is actually
            // missing, such as iv_line if the first check fails.
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // Checks stop at the first missing view, so a failure here means tv_collapse and tv_expand
        // are not looked up.
        id = R.id.pb; // 第二个控件：加载进度条
        ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
        if (pb == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        id = R.id.tv_collapse; // 第三个控件：收起按钮
        TextView tvCollapse = ViewBindings.findChildViewById(rootView, id);
        if (tvCollapse == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // Last of the four lookups; once it passes, every field handed to the constructor is
        // non-null.
        id = R.id.tv_expand; // 第四个控件：展开按钮
        TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
        if (tvExpand == null) { // 控件为空，抛异常提示
            String missingId = rootView.getResources().getResourceName(id); // 获取缺失ID名称
            throw new NullPointerException("Missing required view with ID: " + missingId); // 抛异常，说明缺失的控件
        }

        // Throws ClassCastException if the layout root is not a LinearLayout; this runs only after
        // all four children were found.
        return new CommentReplyFooterBinding((LinearLayout) rootView, ivLine, pb, tvCollapse, tvExpand); // 返回回复尾部布局绑定实例
    }
}
