/*
 * Holds direct references to the views of the user level screen, so callers need no repeated
 * lookups. inflate builds the view tree with no parent and passes it to bind. bind searches the
 * tree by id in a fixed order and wraps the included toolbar in its own ToolbarBinding. Only when
 * every view is found does bind call the constructor. getRoot returns the top NestedScrollView,
 * which the caller attaches, for example as an activity's content view. All fields are final and
 * set once, so a binding stays tied to the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jman.cartoon.R;

/**
 * Binding for R.layout.activity_user_level: the level rules, the user's level, the tasks and the
 * level table.
 */
public final class UserLevelBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    /**
     * Not a view but the toolbar's own binding, built from the view with id toolbar.
     */
    @NonNull
    public final ToolbarBinding toolbarBinding;

    @NonNull
    public final TextView growLevelIntroText;

    @NonNull
    public final TextView refreshTimeText;

    @NonNull
    public final TextView myLevelText;

    @NonNull
    public final TextView myViewTimeText;

    @NonNull
    public final TextView myExpText;

    @NonNull
    public final TextView taskText;

    @NonNull
    public final RecyclerView levelList;

    /**
     * Stores the views as given without checking them; bind is the path that proves each one
     * exists first.
     */
    public UserLevelBinding(
            @NonNull NestedScrollView rootView,
            @NonNull ToolbarBinding toolbarBinding,
            @NonNull TextView growLevelIntroText,
            @NonNull TextView refreshTimeText,
            @NonNull TextView myLevelText,
            @NonNull TextView myViewTimeText,
            @NonNull TextView myExpText,
            @NonNull TextView taskText,
            @NonNull RecyclerView levelList) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.growLevelIntroText = growLevelIntroText;
        this.refreshTimeText = refreshTimeText;
        this.myLevelText = myLevelText;
        this.myViewTimeText = myViewTimeText;
        this.myExpText = myExpText;
        this.taskText = taskText;
        this.levelList = levelList;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UserLevelBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false leave the root unattached and its layout parameters unresolved,
        // so attaching it is up to the caller.
        return bind(inflater.inflate(R.layout.activity_user_level, null, false));
    }

    @NonNull
    public static UserLevelBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id before searching, so a break out of this block leaves id naming
        // the first view not found, which the message below reports.
        missingId: {
            id = R.id.toolbar;
            View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            // The toolbar is wrapped right away; the remaining lookups still search rootView, not
            // the toolbar's subtree.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.grow_level_intro_text;
            TextView growLevelIntroText = ViewBindings.findChildViewById(rootView, id);
            if (growLevelIntroText == null) {
                break missingId;
            }
            id = R.id.refresh_time_text;
            TextView refreshTimeText = ViewBindings.findChildViewById(rootView, id);
            if (refreshTimeText == null) {
                break missingId;
            }
            id = R.id.my_level_text;
            TextView myLevelText = ViewBindings.findChildViewById(rootView, id);
            if (myLevelText == null) {
                break missingId;
            }
            id = R.id.my_view_time_text;
            TextView myViewTimeText = ViewBindings.findChildViewById(rootView, id);
            if (myViewTimeText == null) {
                break missingId;
            }
            id = R.id.my_exp_text;
            TextView myExpText = ViewBindings.findChildViewById(rootView, id);
            if (myExpText == null) {
                break missingId;
            }
            id = R.id.task_text;
            TextView taskText = ViewBindings.findChildViewById(rootView, id);
            if (taskText == null) {
                break missingId;
            }
            id = R.id.level_list;
            RecyclerView levelList = ViewBindings.findChildViewById(rootView, id);
            if (levelList == null) {
                break missingId;
            }
            // The cast holds only while the layout's root is a NestedScrollView; another root type
            // fails here with ClassCastException.
            return new UserLevelBinding((NestedScrollView) rootView,
                    toolbarBinding,
                    growLevelIntroText,
                    refreshTimeText,
                    myLevelText,
                    myViewTimeText,
                    myExpText,
                    taskText,
                    levelList);
        }
        // getResourceName gives the full package:type/entry name, so the message ends in e.g.
        // :id/task_text when the task text is not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
