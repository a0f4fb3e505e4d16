/*
 * Holds the timetable layout's CoordinatorLayout root, six of its views and two nested bindings
 * for included layouts. Instances come only from the constructor, which takes every view and
 * nested binding already resolved. getRoot returns the root with its CoordinatorLayout type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout timetable: its root and the views the code reads. */
public final class TimetableBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout rather than View, and getRoot narrows its return type to match,
     * so callers get the coordinator's API without a cast.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    /**
     * A nested binding. Its views belong to an included layout and are reached through it, not
     * through fields here.
     */
    @NonNull
    public final databinding.FriendBottomSheetBinding friendBinding;
    @NonNull
    public final android.widget.ImageView ivToolbarElevation;
    @NonNull
    public final android.widget.LinearLayout layoutEmptyView;
    @NonNull
    public final android.widget.FrameLayout layoutTimetableFragment;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTimetable;
    @NonNull
    public final androidx.core.widget.NestedScrollView svTimetable;
    @NonNull
    public final databinding.ToolbarTimetableBinding toolbarBinding;
    @NonNull
    public final android.widget.TextView tvAddTimetable;

    public TimetableBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull databinding.FriendBottomSheetBinding friendBinding, @NonNull android.widget.ImageView ivToolbarElevation, @NonNull android.widget.LinearLayout layoutEmptyView, @NonNull android.widget.FrameLayout layoutTimetableFragment, @NonNull androidx.recyclerview.widget.RecyclerView rvTimetable, @NonNull androidx.core.widget.NestedScrollView svTimetable, @NonNull databinding.ToolbarTimetableBinding toolbarBinding, @NonNull android.widget.TextView tvAddTimetable) {
        this.rootView = rootView;
        this.friendBinding = friendBinding;
        this.ivToolbarElevation = ivToolbarElevation;
        this.layoutEmptyView = layoutEmptyView;
        this.layoutTimetableFragment = layoutTimetableFragment;
        this.rvTimetable = rvTimetable;
        this.svTimetable = svTimetable;
        this.toolbarBinding = toolbarBinding;
        this.tvAddTimetable = tvAddTimetable;
    }

    @Override
    @NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

}
