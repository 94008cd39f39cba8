/*
 * Gathers the views of a scrolling screen into one object of final fields, so callers reach them
 * without repeated lookups. bind walks a fixed list of nineteen ids under an already inflated root
 * and throws at the first one that is missing. Otherwise it casts the root to NestedScrollView and
 * passes every view to the constructor. There is no inflate method here, so the caller inflates
 * the layout first and then calls bind. An instance holds these view references and keeps no other
 * state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.fragment_my: the user header, the four counts, the recent-history strip and
 * the entries of the my tab.
 */
public final class FragmentMyBinding implements ViewBinding {
    /**
     * The root is stored apart from the children so that getRoot can hand it out as the single
     * view to display.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvLoginRegisterHint;

    @NonNull
    public final TextView tvFollowCount;

    @NonNull
    public final TextView tvBarrageCount;

    @NonNull
    public final TextView tvCommentCount;

    @NonNull
    public final TextView tvPostCount;

    @NonNull
    public final ConstraintLayout clViewHistory;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final TextView tvViewHistoryMore;

    @NonNull
    public final TextView tvMyCollection;

    @NonNull
    public final TextView tvWallpaper;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvSystemNotify;

    @NonNull
    public final TextView tvExchangeApi;

    public FragmentMyBinding(
            @NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout clUserInfo,
            @NonNull ImageView ivAvatar,
            @NonNull ImageView ivLevel,
            @NonNull TextView tvNickname,
            @NonNull TextView tvEmail,
            @NonNull TextView tvLoginRegisterHint,
            @NonNull TextView tvFollowCount,
            @NonNull TextView tvBarrageCount,
            @NonNull TextView tvCommentCount,
            @NonNull TextView tvPostCount,
            @NonNull ConstraintLayout clViewHistory,
            @NonNull RecyclerView rvHistory,
            @NonNull TextView tvViewHistoryMore,
            @NonNull TextView tvMyCollection,
            @NonNull TextView tvWallpaper,
            @NonNull TextView tvFeedback,
            @NonNull TextView tvShare,
            @NonNull TextView tvSystemNotify,
            @NonNull TextView tvExchangeApi) {
        this.rootView = rootView;
        this.clUserInfo = clUserInfo;
        this.ivAvatar = ivAvatar;
        this.ivLevel = ivLevel;
        this.tvNickname = tvNickname;
        this.tvEmail = tvEmail;
        this.tvLoginRegisterHint = tvLoginRegisterHint;
        this.tvFollowCount = tvFollowCount;
        this.tvBarrageCount = tvBarrageCount;
        this.tvCommentCount = tvCommentCount;
        this.tvPostCount = tvPostCount;
        this.clViewHistory = clViewHistory;
        this.rvHistory = rvHistory;
        this.tvViewHistoryMore = tvViewHistoryMore;
        this.tvMyCollection = tvMyCollection;
        this.tvWallpaper = tvWallpaper;
        this.tvFeedback = tvFeedback;
        this.tvShare = tvShare;
        this.tvSystemNotify = tvSystemNotify;
        this.tvExchangeApi = tvExchangeApi;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Each lookup starts from the root and searches all of its descendants, so a view may sit at
     * any depth, but the root itself is never matched against an id. Views set to GONE are still
     * found, because the search does not look at visibility.
     */
    @NonNull
    public static FragmentMyBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. Whichever lookup fails, id then holds that view's
        // id when control jumps past the block.
        int id;
        // The label lets every null check leave the block with a single break. The only other way
        // out is the return, so reaching the code after the block always means a view is missing.
        // The String declared after the block reuses the name, which Java allows because labels
        // and variables live in separate namespaces.
        missingId: {
            id = R.id.cl_user_info;
            ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (clUserInfo == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.iv_level;
            ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }
            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }
            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.tv_login_register_hint;
            TextView tvLoginRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginRegisterHint == null) {
                break missingId;
            }
            // Each count is its own required view, so one missing count aborts the whole bind even
            // when the other three exist.
            id = R.id.tv_follow_count;
            TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowCount == null) {
                break missingId;
            }
            id = R.id.tv_barrage_count;
            TextView tvBarrageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBarrageCount == null) {
                break missingId;
            }
            id = R.id.tv_comment_count;
            TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentCount == null) {
                break missingId;
            }
            id = R.id.tv_post_count;
            TextView tvPostCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPostCount == null) {
                break missingId;
            }
            // rvHistory is only looked up here. bind attaches no adapter or layout manager, so
            // other code must set them before the list shows anything.
            id = R.id.cl_view_history;
            ConstraintLayout clViewHistory = ViewBindings.findChildViewById(rootView, id);
            if (clViewHistory == null) {
                break missingId;
            }
            id = R.id.rv_history;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) {
                break missingId;
            }
            id = R.id.tv_view_history_more;
            TextView tvViewHistoryMore = ViewBindings.findChildViewById(rootView, id);
            if (tvViewHistoryMore == null) {
                break missingId;
            }
            // Lookup order decides which missing id is reported. If tv_my_collection and tv_share
            // were both absent, the message would name only tv_my_collection, because the break at
            // its check skips every later lookup.
            id = R.id.tv_my_collection;
            TextView tvMyCollection = ViewBindings.findChildViewById(rootView, id);
            if (tvMyCollection == null) {
                break missingId;
            }
            id = R.id.tv_wallpaper;
            TextView tvWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (tvWallpaper == null) {
                break missingId;
            }
            id = R.id.tv_feedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }
            id = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }
            id = R.id.tv_system_notify;
            TextView tvSystemNotify = ViewBindings.findChildViewById(rootView, id);
            if (tvSystemNotify == null) {
                break missingId;
            }
            id = R.id.tv_exchange_api;
            TextView tvExchangeApi = ViewBindings.findChildViewById(rootView, id);
            if (tvExchangeApi == null) {
                break missingId;
            }
            // The cast needs the root to be a NestedScrollView. Any other type throws
            // ClassCastException here, after all nineteen children were found.
            return new FragmentMyBinding((NestedScrollView) rootView,
                    clUserInfo,
                    ivAvatar,
                    ivLevel,
                    tvNickname,
                    tvEmail,
                    tvLoginRegisterHint,
                    tvFollowCount,
                    tvBarrageCount,
                    tvCommentCount,
                    tvPostCount,
                    clViewHistory,
                    rvHistory,
                    tvViewHistoryMore,
                    tvMyCollection,
                    tvWallpaper,
                    tvFeedback,
                    tvShare,
                    tvSystemNotify,
                    tvExchangeApi);
        }
        // getResourceName turns the integer id into its package:type/name text. For a missing
        // tv_email, for example, the message ends with id/tv_email preceded by the package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
