/*
 * Maps a video card layout to seven typed child views, so an adapter can fill the cover, texts and
 * score without findViewById. inflate produces the card detached and optionally adds it to a
 * parent; bind then resolves the children one by one in a fixed order. A missing child stops
 * binding at that point and raises a NullPointerException carrying its resource name, so bind
 * never returns a card binding with a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.item_video: a video card (cover with label, mark type and episode count,
 * score, name and introduction).
 */
public final class ItemVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvMarkType;

    @NonNull
    public final TextView tvAnthology;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvIntro;

    public ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull TextView tvLabel, @NonNull TextView tvMarkType, @NonNull TextView tvAnthology,
            @NonNull TextView tvScore, @NonNull TextView tvName, @NonNull TextView tvIntro) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvLabel = tvLabel;
        this.tvMarkType = tvMarkType;
        this.tvAnthology = tvAnthology;
        this.tvScore = tvScore;
        this.tvName = tvName;
        this.tvIntro = tvIntro;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the card root only because false is passed here; addView then attaches
        // it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoBinding bind(@NonNull View rootView) {
        // id is written before each lookup and read only after a break, so it always names the
        // view whose lookup just failed.
        int id;
        missingId: {
            id = R.id.iv_cover;
            // findChildViewById searches the views under the root, not the root itself, and
            // returns the match cast to the declared type, so a view of another type under a
            // matching id fails with ClassCastException.
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }
            id = R.id.tv_mark_type;
            TextView tvMarkType = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkType == null) {
                break missingId;
            }
            id = R.id.tv_anthology;
            TextView tvAnthology = ViewBindings.findChildViewById(rootView, id);
            if (tvAnthology == null) {
                break missingId;
            }
            id = R.id.tv_score;
            TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_intro;
            TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvIntro == null) {
                break missingId;
            }
            // The root cast requires the layout's top element to be a ConstraintLayout.
            return new ItemVideoBinding((ConstraintLayout) rootView, ivCover, tvLabel, tvMarkType,
                    tvAnthology, tvScore, tvName, tvIntro);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
