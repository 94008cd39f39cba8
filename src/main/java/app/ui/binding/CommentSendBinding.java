/*
 * Holds direct references to the comment panel's views: a RelativeLayout root containing a
 * refreshable RecyclerView list, an empty-state hint, a comment count, and a send area with an
 * input field, a divider and a send button. Callers inflate the layout themselves and pass its
 * root to bind, which looks up each of the eight child views by ID and then constructs the holder.
 * All fields are final, so the binding is fixed once built, and callers attach listeners and
 * adapters through it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jman.cartoon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * 评论发送视图绑定类，包含评论列表、输入框和发送按钮
 */
public final class CommentSendBinding implements ViewBinding {

    public final RelativeLayout rootView;

    /** 发送区域布局 */
    public final ConstraintLayout clSendComment;

    /** 评论输入框 */
    public final EditText etInput;

    /** 分割线视图 */
    public final View line;

    /** 刷新控件 */
    public final SmartRefreshLayout refresh;

    /** 列表 RecyclerView */
    public final RecyclerView rv;

    /** 评论数量文本 */
    public final TextView tvCommentCount;

    /** 空状态提示文本 */
    public final TextView tvEmptyHint;

    /** 发送按钮 */
    public final TextView tvSend;

    /**
     * Stores the views as given, without checks; bind is the path that guarantees none of them is
     * null.
     */
    public CommentSendBinding(RelativeLayout rootView,
                              ConstraintLayout clSendComment,
                              EditText etInput,
                              View line,
                              SmartRefreshLayout refresh,
                              RecyclerView rv,
                              TextView tvCommentCount,
                              TextView tvEmptyHint,
                              TextView tvSend) {
        this.rootView = rootView;
        this.clSendComment = clSendComment;
        this.etInput = etInput;
        this.line = line;
        this.refresh = refresh;
        this.rv = rv;
        this.tvCommentCount = tvCommentCount;
        this.tvEmptyHint = tvEmptyHint;
        this.tvSend = tvSend;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Each child is looked up in a fixed order and checked at once. The first absent ID stops
     * binding with a NullPointerException naming that ID's resource name, so a partly built
     * binding is never returned.
     */
    public static CommentSendBinding bind(View rootView) {
        // The single id variable is reassigned before each lookup, so the shared error message
        // always names the view that was just searched for.
        int id = R.id.cl_send_comment;
        ConstraintLayout clSendComment = ViewBindings.findChildViewById(rootView, id);
        if (clSendComment == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.et_input;
        EditText etInput = ViewBindings.findChildViewById(rootView, id);
        if (etInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.line;
        View line = ViewBindings.findChildViewById(rootView, id);
        if (line == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.refresh;
        SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
        if (refresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv;
        RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
        if (rv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_comment_count;
        TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
        if (tvCommentCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_empty_hint;
        TextView tvEmptyHint = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_send;
        TextView tvSend = ViewBindings.findChildViewById(rootView, id);
        if (tvSend == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast assumes the layout's top element is a RelativeLayout. Any other view type
        // fails here with a ClassCastException, after all eight children have already been found.
        return new CommentSendBinding((RelativeLayout) rootView,
                clSendComment, etInput, line, refresh, rv, tvCommentCount, tvEmptyHint, tvSend);
    }
}
