/*
 * Gives the video detail header's cover, related-video list and text views as fields. inflate
 * creates the tree with parent's layout parameters and adds it to parent only on request. bind
 * looks every child up from one id array into a matching view array, then casts each slot by
 * position into the private constructor. Because the constructor is private, bind is the only way
 * to obtain an instance, and it either returns one with every field set or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding of item_video_detail_header.xml: the video detail header (info, favourite, feedback, route
 * switch, related videos).
 */
public final class VideoDetailHeaderBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivCartoonCover;

    public final RecyclerView rvRelevancy;

    public final TextView tvAnthology;

    public final TextView tvCartoonName;

    public final TextView tvCartoonScore;

    public final TextView tvCartoonShortIntroduce;

    public final TextView tvFavorite;

    public final TextView tvFeedback;

    public final TextView tvHot;

    public final TextView tvIntroMore;

    public final TextView tvMarkType;

    public final TextView tvSwitchVideoSourceRoute;

    /**
     * Private, so every instance has passed the lookups in bind.
     */
    private VideoDetailHeaderBinding(ConstraintLayout rootView, ImageView ivCartoonCover, RecyclerView rvRelevancy,
                                     TextView tvAnthology, TextView tvCartoonName, TextView tvCartoonScore,
                                     TextView tvCartoonShortIntroduce, TextView tvFavorite, TextView tvFeedback,
                                     TextView tvHot, TextView tvIntroMore, TextView tvMarkType,
                                     TextView tvSwitchVideoSourceRoute) {
        this.rootView = rootView;
        this.ivCartoonCover = ivCartoonCover;
        this.rvRelevancy = rvRelevancy;
        this.tvAnthology = tvAnthology;
        this.tvCartoonName = tvCartoonName;
        this.tvCartoonScore = tvCartoonScore;
        this.tvCartoonShortIntroduce = tvCartoonShortIntroduce;
        this.tvFavorite = tvFavorite;
        this.tvFeedback = tvFeedback;
        this.tvHot = tvHot;
        this.tvIntroMore = tvIntroMore;
        this.tvMarkType = tvMarkType;
        this.tvSwitchVideoSourceRoute = tvSwitchVideoSourceRoute;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VideoDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root parent-based layout parameters without
        // attaching it, so the addView below never adds it twice.
        View rootView = inflater.inflate(R.layout.item_video_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static VideoDetailHeaderBinding bind(View rootView) {
        // Array order is the contract with the constructor call below: views[i] holds the view for
        // ids[i], so rv_relevancy at index 1 becomes the RecyclerView argument.
        int[] ids = {R.id.iv_cartoon_cover, R.id.rv_relevancy, R.id.tv_anthology, R.id.tv_cartoon_name,
                R.id.tv_cartoon_score, R.id.tv_cartoon_short_introduce, R.id.tv_favorite, R.id.tv_feedback,
                R.id.tv_hot, R.id.tv_intro_more, R.id.tv_mark_type, R.id.tv_switch_video_source_route};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Stops at the first id not found; the message carries its full resource name.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast trusts the layout to use the matching widget type at that index; a mismatch
        // throws ClassCastException.
        return new VideoDetailHeaderBinding((ConstraintLayout) rootView, (ImageView) views[0],
                (RecyclerView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
                (TextView) views[5], (TextView) views[6], (TextView) views[7], (TextView) views[8],
                (TextView) views[9], (TextView) views[10], (TextView) views[11]);
    }
}
