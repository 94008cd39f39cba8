/*
 * Gives typed access to the completed-series intro panel: a ConstraintLayout root with a nested
 * intro container, a close icon, an episode-list RecyclerView, and four text views for name, heat,
 * update status and intro text. Callers inflate the layout and pass its root to bind, which finds
 * all seven children by ID, stops at the first one that is absent, and only then constructs the
 * holder. The constructor just assigns the final fields, so every view reference stays fixed for
 * the binding's lifetime.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * 已完成简介视图绑定类
 */
public final class CompletedIntroBinding implements ViewBinding {

    /**
     * This is the view passed to bind, cast to ConstraintLayout. clCompletedIntroduce is a
     * separate container that is looked up by its own ID beneath this root.
     */
    public final ConstraintLayout rootView;

    /** 简介布局容器 */
    public final ConstraintLayout clCompletedIntroduce;

    /** 关闭简介按钮 */
    public final AppCompatImageView ivCompletedClose;

    /** 剧集列表 */
    public final RecyclerView rvPlayList;

    /** 热度文本 */
    public final AppCompatTextView tvCompletedHot;

    /** 简介详情文本 */
    public final AppCompatTextView tvCompletedIntroduce;

    /** 名称文本 */
    public final AppCompatTextView tvCompletedName;

    /** 更新状态文本 */
    public final AppCompatTextView tvCompletedUpdateStatus;

    /**
     * No validation is done here; bind is what guarantees the arguments are non-null.
     */
    public CompletedIntroBinding(ConstraintLayout rootView,
                                 ConstraintLayout clCompletedIntroduce,
                                 AppCompatImageView ivCompletedClose,
                                 RecyclerView rvPlayList,
                                 AppCompatTextView tvCompletedHot,
                                 AppCompatTextView tvCompletedIntroduce,
                                 AppCompatTextView tvCompletedName,
                                 AppCompatTextView tvCompletedUpdateStatus) {
        this.rootView = rootView;
        this.clCompletedIntroduce = clCompletedIntroduce;
        this.ivCompletedClose = ivCompletedClose;
        this.rvPlayList = rvPlayList;
        this.tvCompletedHot = tvCompletedHot;
        this.tvCompletedIntroduce = tvCompletedIntroduce;
        this.tvCompletedName = tvCompletedName;
        this.tvCompletedUpdateStatus = tvCompletedUpdateStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in declaration order: container, close icon, play list, then the four text
     * views. For example, if the close icon's ID is absent, the container has been found but
     * binding throws before the play list is searched, and the message reports the close icon's
     * resource name.
     */
    public static CompletedIntroBinding bind(View rootView) {
        // id is reused across the lookups, so the exception text is built from whichever ID
        // failed.
        int id = R.id.cl_completed_introduce;
        ConstraintLayout clCompletedIntroduce = ViewBindings.findChildViewById(rootView, id);
        if (clCompletedIntroduce == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_completed_close;
        AppCompatImageView ivCompletedClose = ViewBindings.findChildViewById(rootView, id);
        if (ivCompletedClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_play_list;
        RecyclerView rvPlayList = ViewBindings.findChildViewById(rootView, id);
        if (rvPlayList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_completed_hot;
        AppCompatTextView tvCompletedHot = ViewBindings.findChildViewById(rootView, id);
        if (tvCompletedHot == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_completed_introduce;
        AppCompatTextView tvCompletedIntroduce = ViewBindings.findChildViewById(rootView, id);
        if (tvCompletedIntroduce == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_completed_name;
        AppCompatTextView tvCompletedName = ViewBindings.findChildViewById(rootView, id);
        if (tvCompletedName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_completed_update_status;
        AppCompatTextView tvCompletedUpdateStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvCompletedUpdateStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast happens only after every child has been found, so a wrong root type shows up as
        // a ClassCastException rather than a missing-view error.
        return new CompletedIntroBinding((ConstraintLayout) rootView,
                clCompletedIntroduce, ivCompletedClose, rvPlayList,
                tvCompletedHot, tvCompletedIntroduce, tvCompletedName, tvCompletedUpdateStatus);
    }
}
