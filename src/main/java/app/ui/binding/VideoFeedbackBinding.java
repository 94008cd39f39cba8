/*
 * Binds the activity_video_feedback layout into typed fields through an inflate-then-bind flow:
 * the inflate overloads create the view tree and pass it to bind, which looks up every required
 * child by ID and only then builds the instance. The toolbar child is handled differently from the
 * others. The view found under R.id.toolbar is passed to ToolbarBinding.bind, and the resulting
 * nested binding is stored instead of that view. The root must be a ConstraintLayout, and any
 * absent child stops binding with a NullPointerException that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jman.cartoon.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoFeedbackBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final EditText videoProblem;
    public final View line;
    public final LinearLayout llVideoProblem;
    public final AppCompatSpinner spinner;
    /**
     * Nested binding built from the view found under R.id.toolbar, not that view itself.
     */
    public final ToolbarBinding toolbar;
    public final TextView submit;
    public final TextView anthologyHint;
    public final TextView videoName;
    public final TextView problemHint;
    public final TextView wordCount;

    /**
     * Keeps each argument as given with no null checks; bind is the path that ensures they are all
     * present.
     */
    public VideoFeedbackBinding(
        ConstraintLayout root,
        EditText videoProblem,
        View line,
        LinearLayout llVideoProblem,
        AppCompatSpinner spinner,
        ToolbarBinding toolbar,
        TextView submit,
        TextView anthologyHint,
        TextView videoName,
        TextView problemHint,
        TextView wordCount) {
        this.root = root;
        this.videoProblem = videoProblem;
        this.line = line;
        this.llVideoProblem = llVideoProblem;
        this.spinner = spinner;
        this.toolbar = toolbar;
        this.submit = submit;
        this.anthologyHint = anthologyHint;
        this.videoName = videoName;
        this.problemHint = problemHint;
        this.wordCount = wordCount;
    }

    /**
     * The inflater gets false so parent only supplies layout parameters; when attachToParent is
     * true the root is added manually, which requires a non-null parent.
     */
    public static VideoFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_video_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a missing child throws with the root already inside parent.
        return bind(root);
    }

    /**
     * Detached inflation: no parent, so no parent layout parameters and no attach.
     */
    public static VideoFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Resolves children in a fixed order and fails fast on the first absent one. id always holds
     * the ID of the current lookup, so the exception message names the failing resource. For
     * example, if et_video_problem and line are found but ll_video_problem is not, the message
     * names ll_video_problem and no later lookup runs.
     */
    public static VideoFeedbackBinding bind(View view) {
        int id = R.id.et_video_problem;
        EditText videoProblem = ViewBindings.findChildViewById(view, R.id.et_video_problem);
        if (videoProblem == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        } else {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(view, R.id.line);
            if (line == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            } else {
                id = R.id.ll_video_problem;
                LinearLayout llVideoProblem = ViewBindings.findChildViewById(view, R.id.ll_video_problem);
                if (llVideoProblem == null) {
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                } else {
                    id = R.id.spinner;
                    AppCompatSpinner spinner = ViewBindings.findChildViewById(view, R.id.spinner);
                    if (spinner == null) {
                        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                    } else {
                        id = R.id.toolbar;
                        // Fetched as a plain View and null-checked here, so a missing toolbar is
                        // reported with the same message format as every other child.
                        View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbarView == null) {
                            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                        } else {
                            // Happens before the remaining lookups, so the nested toolbar binding
                            // is already created even when a later child such as tv_submit is
                            // missing and the whole call throws.
                            final ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                            id = R.id.tv_submit;
                            TextView submit = ViewBindings.findChildViewById(view, R.id.tv_submit);
                            if (submit == null) {
                                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                            } else {
                                id = R.id.tv_video_anthology_hint;
                                TextView anthologyHint = ViewBindings.findChildViewById(view, R.id.tv_video_anthology_hint);
                                if (anthologyHint == null) {
                                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                } else {
                                    id = R.id.tv_video_name;
                                    TextView videoName = ViewBindings.findChildViewById(view, R.id.tv_video_name);
                                    if (videoName == null) {
                                        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                    } else {
                                        id = R.id.tv_video_problem_hint;
                                        TextView problemHint = ViewBindings.findChildViewById(view, R.id.tv_video_problem_hint);
                                        if (problemHint == null) {
                                            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                        } else {
                                            id = R.id.tv_word_count;
                                            TextView wordCount = ViewBindings.findChildViewById(view, R.id.tv_word_count);
                                            if (wordCount == null) {
                                                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
                                            } else {
                                                // The cast requires the searched view to be a
                                                // ConstraintLayout; any other root type fails here
                                                // with ClassCastException after all lookups have
                                                // passed.
                                                return new VideoFeedbackBinding((ConstraintLayout) view, videoProblem, line, llVideoProblem, spinner, toolbar, submit, anthologyHint, videoName, problemHint, wordCount);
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
     * Returns the view bind was given, typed as ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
