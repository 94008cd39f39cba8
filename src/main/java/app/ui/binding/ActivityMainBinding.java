/*
 * Gives typed access to the main layout: a tab row made of text, image and container views, a
 * zodiac label with a GIF view, and a ViewPager2. inflate builds the layout and passes its root to
 * bind. bind finds the nine child views by id, in order, and throws a NullPointerException naming
 * the first one that is absent, so every instance it returns has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jman.cartoon.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final GifImageView gifZodiac;

    /**
     * Bound from R.id.ll_tab, the row that holds the tab views.
     */
    @NonNull
    public final LinearLayout llTab;

    /**
     * Unlike tabHome, tabMy and tabSchedule, which are TextViews, this tab is a LinearLayout and
     * tabPublishDynamic is an ImageView, so code that handles all tabs alike has to work through
     * View.
     */
    @NonNull
    public final LinearLayout tabDynamic;

    @NonNull
    public final TextView tabHome;

    @NonNull
    public final TextView tabMy;

    @NonNull
    public final ImageView tabPublishDynamic;

    @NonNull
    public final TextView tabSchedule;

    @NonNull
    public final TextView tvZodiac;

    /**
     * Bound from R.id.vp_main, not from an id that matches its name.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Arguments are matched by position, and the types repeat (four TextViews, three LinearLayouts
     * counting the root), so a swapped order still compiles but binds the wrong views.
     */
    public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull GifImageView gifZodiac,
            @NonNull LinearLayout llTab, @NonNull LinearLayout tabDynamic,
            @NonNull TextView tabHome, @NonNull TextView tabMy,
            @NonNull ImageView tabPublishDynamic, @NonNull TextView tabSchedule,
            @NonNull TextView tvZodiac, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.gifZodiac = gifZodiac;
        this.llTab = llTab;
        this.tabDynamic = tabDynamic;
        this.tabHome = tabHome;
        this.tabMy = tabMy;
        this.tabPublishDynamic = tabPublishDynamic;
        this.tabSchedule = tabSchedule;
        this.tvZodiac = tvZodiac;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root for bind to cast, not
        // parent; attaching is done separately, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The id is set before each lookup, so after a break it names the missing view; e.g. if
        // both gif_zodiac and vp_main are absent, gif_zodiac is the one reported, because it is
        // checked first.
        missingId: {
            id = R.id.gif_zodiac;
            // GifImageView comes from the pl.droidsonroids gif library; a view with this id but
            // another class fails with a ClassCastException on assignment.
            GifImageView gifZodiac = ViewBindings.findChildViewById(rootView, id);
            if (gifZodiac == null) {
                break missingId;
            }

            id = R.id.ll_tab;
            LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
            if (llTab == null) {
                break missingId;
            }

            id = R.id.tab_dynamic;
            LinearLayout tabDynamic = ViewBindings.findChildViewById(rootView, id);
            if (tabDynamic == null) {
                break missingId;
            }

            id = R.id.tab_home;
            TextView tabHome = ViewBindings.findChildViewById(rootView, id);
            if (tabHome == null) {
                break missingId;
            }

            id = R.id.tab_my;
            TextView tabMy = ViewBindings.findChildViewById(rootView, id);
            if (tabMy == null) {
                break missingId;
            }

            id = R.id.tab_publish_dynamic;
            ImageView tabPublishDynamic = ViewBindings.findChildViewById(rootView, id);
            if (tabPublishDynamic == null) {
                break missingId;
            }

            id = R.id.tab_schedule;
            TextView tabSchedule = ViewBindings.findChildViewById(rootView, id);
            if (tabSchedule == null) {
                break missingId;
            }

            id = R.id.tv_zodiac;
            TextView tvZodiac = ViewBindings.findChildViewById(rootView, id);
            if (tvZodiac == null) {
                break missingId;
            }

            id = R.id.vp_main;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all nine lookups pass, so a root of the
            // wrong type fails here with a ClassCastException.
            return new ActivityMainBinding((LinearLayout) rootView, gifZodiac, llTab, tabDynamic,
                    tabHome, tabMy, tabPublishDynamic, tabSchedule, tvZodiac, viewPager);
        }
        // getResourceName gives the readable package:type/entry name of the id that was left by
        // the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
