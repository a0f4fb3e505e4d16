/*
 * Binds the main screen layout to its bottom tab bar and its view pager. inflate creates the
 * layout and hands the root to bind. bind finds bottomBar and then pager, and throws with the
 * missing ID's resource name if either lookup returns null.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_main: its root and the views the code reads. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final com.google.android.material.tabs.TabLayout bottomBar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager pager;

    public ActivityMainBinding(@NonNull android.view.View rootView, @NonNull com.google.android.material.tabs.TabLayout bottomBar, @NonNull androidx.viewpager.widget.ViewPager pager) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.pager = pager;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the returned root has no parent-derived layout
        // params until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false here so a given parent only supplies layout params and inflate
        // returns the layout root; attaching happens on the next line.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_main, parent, false);
        // attachToParent true with a null parent throws a NullPointerException from addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // If bottomBar is missing, the block exits before pager is searched, so only the first
        // absent view is reported.
        missingId: {
            id = com.zalrivia.everytime.R.id.bottomBar;
            com.google.android.material.tabs.TabLayout bottomBar = rootView.findViewById(id);
            if (bottomBar == null) break missingId;
            id = com.zalrivia.everytime.R.id.pager;
            androidx.viewpager.widget.ViewPager pager = rootView.findViewById(id);
            if (pager == null) break missingId;
            // The cast to View only widens the type; any root view is accepted.
            return new ActivityMainBinding((android.view.View) rootView, bottomBar, pager);
        }
        // Reached only by a break, with id still holding the ID of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
