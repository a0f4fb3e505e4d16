/*
 * Wraps an inflated list_item_timetable_calc_body view together with its four text views, so a
 * list row can set them without repeated lookups. Both inflate overloads end in bind. bind finds
 * every required view by ID in a fixed order and throws on the first one absent. The constructor
 * only stores what it is given.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_timetable_calc_body: its root and the views the code reads. */
public final class ListItemTimetableCalcBodyBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView averageGpa;
    @NonNull
    public final android.widget.TextView perfectGrade;
    @NonNull
    public final android.widget.TextView acquiredCredit;
    @NonNull
    public final android.widget.TextView requiredCredit;

    /**
     * Stores the views as passed without checking them; bind is the path that makes each one
     * non-null.
     */
    public ListItemTimetableCalcBodyBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView averageGpa, @NonNull android.widget.TextView perfectGrade, @NonNull android.widget.TextView acquiredCredit, @NonNull android.widget.TextView requiredCredit) {
        this.rootView = rootView;
        this.averageGpa = averageGpa;
        this.perfectGrade = perfectGrade;
        this.acquiredCredit = acquiredCredit;
        this.requiredCredit = requiredCredit;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTimetableCalcBodyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout parameters are not resolved against any
        // container and the view comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTimetableCalcBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root itself when asked; with attachToParent
        // true, parent must not be null or addView throws NullPointerException.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_timetable_calc_body, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTimetableCalcBodyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just tried.
        // With averageGpa found but perfectGrade absent, the exception below names perfectGrade
        // and the last two lookups never run.
        missingId: {
            id = com.zalrivia.everytime.R.id.averageGpa;
            android.widget.TextView averageGpa = rootView.findViewById(id);
            if (averageGpa == null) break missingId;
            id = com.zalrivia.everytime.R.id.perfectGrade;
            android.widget.TextView perfectGrade = rootView.findViewById(id);
            if (perfectGrade == null) break missingId;
            id = com.zalrivia.everytime.R.id.acquiredCredit;
            android.widget.TextView acquiredCredit = rootView.findViewById(id);
            if (acquiredCredit == null) break missingId;
            id = com.zalrivia.everytime.R.id.requiredCredit;
            android.widget.TextView requiredCredit = rootView.findViewById(id);
            if (requiredCredit == null) break missingId;
            return new ListItemTimetableCalcBodyBinding((android.view.View) rootView, averageGpa, perfectGrade, acquiredCredit, requiredCredit);
        }
        // getResourceName returns the ID in package:type/entry form, so the message identifies
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
