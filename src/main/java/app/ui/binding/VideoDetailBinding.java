/*
 * Wraps the view tree of the activity_video_detail layout in an object that holds typed references
 * to its named children, so callers reach them through fields instead of repeated lookups. Callers
 * either inflate the layout with one of the inflate overloads or pass an already inflated root to
 * bind. Both paths end in bind, which resolves every child and only then calls the constructor. A
 * binding is produced only when all eleven children are found, so each field of an instance
 * returned by bind refers to a real view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jman.cartoon.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are fixed holders: every field is final and set once by the constructor, and nothing
 * here changes a view's state.
 */
public final class VideoDetailBinding implements ViewBinding {

    /**
     * Outermost view of the layout, which bind casts to RelativeLayout; getRoot returns this same
     * reference.
     */
    public final RelativeLayout root;
    public final ConstraintLayout danmukuLayout;
    public final ConstraintLayout playerLayout;
    public final SuperPlayerView playerView;
    public final View divider;
    public final Group danmukuSendGroup;
    public final ImageView danmukuToggle;
    public final RelativeLayout tabRow;
    public final TabLayout tabLayout;
    public final TextView mobileDataHint;
    public final TextView sendDanmuku;
    public final ViewPager2 pager;

    /**
     * Stores the given references as they are and checks none of them for null; only bind
     * guarantees that each one is present, so a direct caller must ensure that itself.
     */
    public VideoDetailBinding(
        RelativeLayout root,
        ConstraintLayout danmukuLayout,
        ConstraintLayout playerLayout,
        SuperPlayerView playerView,
        View divider,
        Group danmukuSendGroup,
        ImageView danmukuToggle,
        RelativeLayout tabRow,
        TabLayout tabLayout,
        TextView mobileDataHint,
        TextView sendDanmuku,
        ViewPager2 pager) {
        this.root = root;
        this.danmukuLayout = danmukuLayout;
        this.playerLayout = playerLayout;
        this.playerView = playerView;
        this.divider = divider;
        this.danmukuSendGroup = danmukuSendGroup;
        this.danmukuToggle = danmukuToggle;
        this.tabRow = tabRow;
        this.tabLayout = tabLayout;
        this.mobileDataHint = mobileDataHint;
        this.sendDanmuku = sendDanmuku;
        this.pager = pager;
    }

    /**
     * Passes false to the inflater even when attaching, so the parent is used only to build the
     * root's layout parameters, and the root is added by hand afterwards. When attachToParent is
     * true, parent must be non-null, because addView is called on it directly.
     */
    public static VideoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so if a required child is missing the call
        // throws even though the root has already been added to parent.
        return bind(root);
    }

    /**
     * Overload without a parent: the root is inflated detached, gets no layout parameters from a
     * parent and is never added to a view group.
     */
    public static VideoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Looks up each required child by ID within view in a fixed order and stops at the first one
     * that is absent, throwing a NullPointerException whose message comes from getResourceName.
     * The variable id is reassigned before each lookup so the message names the view that failed.
     * For example, if cl_danmuku is found but cl_player is not, id holds R.id.cl_player when the
     * second check fails, and the message names that resource. The view passed in must itself be a
     * RelativeLayout, or the final cast throws ClassCastException.
     */
    public static VideoDetailBinding bind(View view) {
        int id = R.id.cl_danmuku;
        ConstraintLayout danmukuLayout = ViewBindings.findChildViewById(view, R.id.cl_danmuku);
        if (danmukuLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        } else {
            id = R.id.cl_player;
            ConstraintLayout playerLayout = ViewBindings.findChildViewById(view, R.id.cl_player);
            if (playerLayout == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            } else {
                id = R.id.cplayer_view;
                SuperPlayerView playerView = ViewBindings.findChildViewById(view, R.id.cplayer_view);
                if (playerView == null) {
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                } else {
                    id = R.id.divider;
                    View divider = ViewBindings.findChildViewById(view, R.id.divider);
                    if (divider == null) {
                        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                    } else {
                        id = R.id.group_danmuku_send;
                        Group danmukuSendGroup = ViewBindings.findChildViewById(view, R.id.group_danmuku_send);
                        if (danmukuSendGroup == null) {
                            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                        } else {
                            id = R.id.iv_danmuku_toggle;
                            ImageView danmukuToggle = ViewBindings.findChildViewById(view, R.id.iv_danmuku_toggle);
                            if (danmukuToggle == null) {
                                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                            } else {
                                id = R.id.rl_tab;
                                RelativeLayout tabRow = ViewBindings.findChildViewById(view, R.id.rl_tab);
                                if (tabRow == null) {
                                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                } else {
                                    id = R.id.tab_layout;
                                    TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout);
                                    if (tabLayout == null) {
                                        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                    } else {
                                        id = R.id.tv_mobile_data_hint;
                                        TextView mobileDataHint = ViewBindings.findChildViewById(view, R.id.tv_mobile_data_hint);
                                        if (mobileDataHint == null) {
                                            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                        } else {
                                            id = R.id.tv_send_danmuku;
                                            TextView sendDanmuku = ViewBindings.findChildViewById(view, R.id.tv_send_danmuku);
                                            if (sendDanmuku == null) {
                                                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                            } else {
                                                id = R.id.vp;
                                                ViewPager2 pager = ViewBindings.findChildViewById(view, R.id.vp);
                                                if (pager == null) {
                                                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                                } else {
                                                    // Reached only after all eleven lookups have
                                                    // succeeded; the view that was searched becomes the
                                                    // root field.
                                                    return new VideoDetailBinding((RelativeLayout) view, danmukuLayout, playerLayout, playerView, divider, danmukuSendGroup, danmukuToggle, tabRow, tabLayout, mobileDataHint, sendDanmuku, pager);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Meets the ViewBinding contract with a narrower RelativeLayout return type, so callers get
     * the concrete root type without casting.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
