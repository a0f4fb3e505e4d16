/*
 * Holds the views of the home menu row: a ConstraintLayout root and eight FrameLayout containers,
 * one for each menu entry (activity, club, contest, edu, event, job, request and study). The
 * caller passes every view to the constructor, and the class does no inflation or lookup, so it
 * cannot fail on a missing view.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_home_menu: its root and the views the code reads. */
public final class ListItemHomeMenuBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * The containers are public final fields, set once in the constructor and never reassigned.
     */
    @NonNull
    public final android.widget.FrameLayout activityContainer;
    @NonNull
    public final android.widget.FrameLayout clubContainer;
    @NonNull
    public final android.widget.FrameLayout contestContainer;
    @NonNull
    public final android.widget.FrameLayout eduContainer;
    @NonNull
    public final android.widget.FrameLayout eventContainer;
    @NonNull
    public final android.widget.FrameLayout jobContainer;
    @NonNull
    public final android.widget.FrameLayout requestContainer;
    @NonNull
    public final android.widget.FrameLayout studyContainer;

    /**
     * After the root, the parameters follow the fields in alphabetical order. All eight share one
     * type, so swapping two FrameLayout arguments still compiles but ties a field to the wrong
     * menu entry.
     */
    public ListItemHomeMenuBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.FrameLayout activityContainer, @NonNull android.widget.FrameLayout clubContainer, @NonNull android.widget.FrameLayout contestContainer, @NonNull android.widget.FrameLayout eduContainer, @NonNull android.widget.FrameLayout eventContainer, @NonNull android.widget.FrameLayout jobContainer, @NonNull android.widget.FrameLayout requestContainer, @NonNull android.widget.FrameLayout studyContainer) {
        this.rootView = rootView;
        this.activityContainer = activityContainer;
        this.clubContainer = clubContainer;
        this.contestContainer = contestContainer;
        this.eduContainer = eduContainer;
        this.eventContainer = eventContainer;
        this.jobContainer = jobContainer;
        this.requestContainer = requestContainer;
        this.studyContainer = studyContainer;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
