/*
 * Binds the timetable screen layout to its empty-state frame and its view pager. inflate creates
 * the layout and passes the root to bind. bind searches layoutEmpty and then vpTimetable, and
 * returns a binding only if both are found. Otherwise it throws with the missing view's resource
 * name.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_timetable: its root and the views the code reads. */
public final class ActivityTimetableBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.FrameLayout layoutEmpty;
    @NonNull
    public final androidx.viewpager.widget.ViewPager vpTimetable;

    public ActivityTimetableBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout layoutEmpty, @NonNull androidx.viewpager.widget.ViewPager vpTimetable) {
        this.rootView = rootView;
        this.layoutEmpty = layoutEmpty;
        this.vpTimetable = vpTimetable;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the caller must put the returned root into a hierarchy, and
        // it gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so a given parent only supplies layout params and inflate
        // returns the layout root, not the parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_timetable, parent, false);
        // attachToParent true with a null parent throws a NullPointerException from addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityTimetableBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break reports the first missing view; if layoutEmpty is
        // absent, vpTimetable is never looked up.
        missingId: {
            id = com.zalrivia.everytime.R.id.layoutEmpty;
            android.widget.FrameLayout layoutEmpty = rootView.findViewById(id);
            if (layoutEmpty == null) break missingId;
            id = com.zalrivia.everytime.R.id.vpTimetable;
            androidx.viewpager.widget.ViewPager vpTimetable = rootView.findViewById(id);
            if (vpTimetable == null) break missingId;
            // The cast to View only widens the type, so any kind of root is accepted.
            return new ActivityTimetableBinding((android.view.View) rootView, layoutEmpty, vpTimetable);
        }
        // Reached only through a break, and turns the failing numeric ID into its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
