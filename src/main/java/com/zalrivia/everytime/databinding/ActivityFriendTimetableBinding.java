/*
 * Groups the views of the friend timetable screen, including a nested toolbar binding and a
 * non-swipe pager, into one holder with a coordinator layout as its root. It has no lookup or
 * inflate method, so whoever builds it must find each view and pass it to the constructor. getRoot
 * then hands back the coordinator root that was passed in.
 */
package com.zalrivia.everytime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.zalrivia.everytime.ui.widget.NonSwipeViewPager;

/** View binding for layout activity_friend_timetable (FriendTimetableActivity binds it by hand). */
public final class ActivityFriendTimetableBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final ConstraintLayout layoutContainer;
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final TabLayout tlSeason;
    /**
     * Typed as a binding rather than a view, so the toolbar's child views are reached through this
     * nested object.
     */
    @NonNull
    public final app.databinding.ToolbarBinding toolbarActionbar;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final NonSwipeViewPager vpTimetable;

    public ActivityFriendTimetableBinding(@NonNull CoordinatorLayout rootLayout, @NonNull ConstraintLayout layoutContainer,
            @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar pbLoading, @NonNull TabLayout tlSeason,
            @NonNull app.databinding.ToolbarBinding toolbarActionbar, @NonNull TextView tvError,
            @NonNull NonSwipeViewPager vpTimetable) {
        this.rootLayout = rootLayout;
        this.layoutContainer = layoutContainer;
        this.layoutEmpty = layoutEmpty;
        this.pbLoading = pbLoading;
        this.tlSeason = tlSeason;
        this.toolbarActionbar = toolbarActionbar;
        this.tvError = tvError;
        this.vpTimetable = vpTimetable;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is also the public rootLayout field, so getRoot and rootLayout refer to the
        // same view.
        return rootLayout;
    }
}
