/*
 * Holds typed references to the root and thirteen child views of the activity_screen_cast layout.
 * A caller gets an instance either from inflate, which inflates the layout and passes it to bind,
 * or by calling bind directly on a view that is already inflated. bind looks up the children in a
 * fixed order and stops at the first one it cannot find, throwing an error that names that view's
 * resource. A binding returned by bind therefore never holds a null field. The fields are final,
 * so the references stay fixed for the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.jman.cartoon.R;
import com.welmerel.cartoon.ui.widget.ENPlayView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * activity_screen_cast 布局的视图绑定，缺少任一子视图时抛出异常。
 */
public final class ScreenCastBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout layoutExit;

    public final ConstraintLayout layoutSelectDevice;

    public final ImageView exitImage;

    public final ImageView videoCoverImage;

    public final ENPlayView playControl;

    public final SeekBar progressBar;

    public final TextView anthologyName;

    public final TextView currentDlnaDevice;

    public final TextView currentPos;

    public final TextView duration;

    public final TextView exitText;

    public final TextView selectDeviceHint;

    public final TextView videoName;

    /**
     * Stores each reference as given, without checking it; bind is the path that ensures every
     * argument is non-null, and direct callers of this constructor get no such check.
     */
    public ScreenCastBinding(ConstraintLayout root,
                             ConstraintLayout layoutExit,
                             ConstraintLayout layoutSelectDevice,
                             ImageView exitImage,
                             ImageView videoCoverImage,
                             ENPlayView playControl,
                             SeekBar progressBar,
                             TextView anthologyName,
                             TextView currentDlnaDevice,
                             TextView currentPos,
                             TextView duration,
                             TextView exitText,
                             TextView selectDeviceHint,
                             TextView videoName) {
        this.root = root;
        this.layoutExit = layoutExit;
        this.layoutSelectDevice = layoutSelectDevice;
        this.exitImage = exitImage;
        this.videoCoverImage = videoCoverImage;
        this.playControl = playControl;
        this.progressBar = progressBar;
        this.anthologyName = anthologyName;
        this.currentDlnaDevice = currentDlnaDevice;
        this.currentPos = currentPos;
        this.duration = duration;
        this.exitText = exitText;
        this.selectDeviceHint = selectDeviceHint;
        this.videoName = videoName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout, adds it to parent only if asked, then binds it; because addView runs
     * before bind, a missing child throws after the view has already been attached when
     * attachToParent is true.
     */
    public static ScreenCastBinding inflate(LayoutInflater inflater,
                                            ViewGroup parent,
                                            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent without attaching it, so the addView below alone decides attachment.
        View root = inflater.inflate(R.layout.activity_screen_cast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a null parent the root is never attached, and the layout_ attributes on its root
     * element have no parent to build layout params from.
     */
    public static ScreenCastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Checks cl_exit, cl_select_device, the two images, play_control, sb_progress, and then the
     * seven text views, in that order; each lookup runs only if the one before it succeeded.
     */
    public static ScreenCastBinding bind(View view) {
        // id always holds the id of the latest lookup, so when a lookup returns null and the
        // nesting falls through, it names exactly the missing view; if cl_exit and
        // cl_select_device are found but iv_exit is not, id is R.id.iv_exit when the code below
        // runs.
        int id;
        id = R.id.cl_exit;
        ConstraintLayout layoutExit = ViewBindings.findChildViewById(view, id);
        if (layoutExit != null) {
            id = R.id.cl_select_device;
            ConstraintLayout layoutSelectDevice = ViewBindings.findChildViewById(view, id);
            if (layoutSelectDevice != null) {
                id = R.id.iv_exit;
                ImageView exitImage = ViewBindings.findChildViewById(view, id);
                if (exitImage != null) {
                    id = R.id.iv_video_cover;
                    ImageView videoCoverImage = ViewBindings.findChildViewById(view, id);
                    if (videoCoverImage != null) {
                        id = R.id.play_control;
                        ENPlayView playControl = ViewBindings.findChildViewById(view, id);
                        if (playControl != null) {
                            id = R.id.sb_progress;
                            SeekBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.id.tv_anthology_name;
                                TextView anthologyName = ViewBindings.findChildViewById(view, id);
                                if (anthologyName != null) {
                                    id = R.id.tv_current_dlna_device;
                                    TextView currentDlnaDevice = ViewBindings.findChildViewById(view, id);
                                    if (currentDlnaDevice != null) {
                                        id = R.id.tv_current_pos;
                                        TextView currentPos = ViewBindings.findChildViewById(view, id);
                                        if (currentPos != null) {
                                            id = R.id.tv_duration;
                                            TextView duration = ViewBindings.findChildViewById(view, id);
                                            if (duration != null) {
                                                id = R.id.tv_exit;
                                                TextView exitText = ViewBindings.findChildViewById(view, id);
                                                if (exitText != null) {
                                                    id = R.id.tv_select_device_hint;
                                                    TextView selectDeviceHint = ViewBindings.findChildViewById(view, id);
                                                    if (selectDeviceHint != null) {
                                                        id = R.id.tv_video_name;
                                                        TextView videoName = ViewBindings.findChildViewById(view, id);
                                                        if (videoName != null) {
                                                            // The root is cast rather than looked up, so view
                                                            // must itself be a ConstraintLayout or this cast
                                                            // throws ClassCastException.
                                                            return new ScreenCastBinding((ConstraintLayout) view,
                                                                    layoutExit, layoutSelectDevice, exitImage,
                                                                    videoCoverImage, playControl, progressBar,
                                                                    anthologyName, currentDlnaDevice, currentPos,
                                                                    duration, exitText, selectDeviceHint, videoName);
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
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // package:type/entry name for the message, and the error is raised as a
        // NullPointerException.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
