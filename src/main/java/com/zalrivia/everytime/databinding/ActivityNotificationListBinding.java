/*
 * Binds the notification list screen to its views and to a nested toolbar binding. inflate builds
 * the layout and calls bind. bind searches seven IDs in a fixed order and returns a binding only
 * if each is found. The root must be a ConstraintLayout because bind casts it to one. The toolbar
 * view is wrapped through ToolbarBinding.bind, so its children are reached through the toolbar
 * field and not directly.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import toolbar.ToolbarBinding;

/**
 * View binding for layout activity_notification_list (NotificationListActivity): llEmpty is the
 * empty-list view, pbLoading the first-load progress, rvNotificationList the
 * list and refreshLayout its pull-to-refresh container.
 */
public final class ActivityNotificationListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivToolbarElevation;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RecyclerView rvNotificationList;
    /**
     * Filled from the view with ID srlContainer; the field name and the ID differ, so search by ID
     * when matching it to the layout.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * A nested binding built from the view with ID toolbar, not a view itself.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    public ActivityNotificationListBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivToolbarElevation,
            @NonNull LinearLayout llEmpty, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvNotificationList,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.ivToolbarElevation = ivToolbarElevation;
        this.llEmpty = llEmpty;
        this.pbLoading = pbLoading;
        this.rvNotificationList = rvNotificationList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent-derived layout params and no attaching; the caller places
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params here; inflate returns the layout root and
        // attaching follows by hand.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_notification_list, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and each stores its ID first, so a break reports the
        // earliest missing view; if both pbLoading and srlContainer are absent, the message names
        // pbLoading.
        missingId: {
            id = com.zalrivia.everytime.R.id.ivToolbarElevation;
            ImageView ivToolbarElevation = rootView.findViewById(id);
            if (ivToolbarElevation == null) break missingId;
            id = com.zalrivia.everytime.R.id.llEmpty;
            LinearLayout llEmpty = rootView.findViewById(id);
            if (llEmpty == null) break missingId;
            id = com.zalrivia.everytime.R.id.pbLoading;
            ProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) break missingId;
            id = com.zalrivia.everytime.R.id.rvNotificationList;
            RecyclerView rvNotificationList = rootView.findViewById(id);
            if (rvNotificationList == null) break missingId;
            // The pull-to-refresh container is looked up by srlContainer and stored as
            // refreshLayout.
            id = com.zalrivia.everytime.R.id.srlContainer;
            SwipeRefreshLayout srlContainer = rootView.findViewById(id);
            if (srlContainer == null) break missingId;
            // toolbar_actionbar must be present for bind to succeed; if it is absent, bind throws
            // like any other missing view.
            id = com.zalrivia.everytime.R.id.toolbar_actionbar;
            androidx.appcompat.widget.Toolbar toolbarActionbar = rootView.findViewById(id);
            if (toolbarActionbar == null) break missingId;
            // Found as a plain View because it is handed to ToolbarBinding.bind instead of being
            // stored directly.
            id = com.zalrivia.everytime.R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) break missingId;
            // The cast throws ClassCastException if the root is not a ConstraintLayout, and it
            // runs only after all seven lookups have succeeded.
            return new ActivityNotificationListBinding((ConstraintLayout) rootView, ivToolbarElevation, llEmpty, pbLoading,
                    rvNotificationList, srlContainer, ToolbarBinding.bind(toolbar));
        }
        // id still holds the first ID whose lookup returned null, and getResourceName turns it
        // into a readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
