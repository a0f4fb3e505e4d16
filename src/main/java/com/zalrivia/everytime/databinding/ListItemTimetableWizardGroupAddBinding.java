/*
 * Wraps an inflated list_item_timetable_wizard_group_add view and its one text view, tvAddGroup.
 * Both inflate overloads end in bind, which requires that view and throws if it is absent.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_timetable_wizard_group_add: its root and the views the code reads. */
public final class ListItemTimetableWizardGroupAddBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvAddGroup;

    /**
     * Stores the given views without checks; bind is what makes them non-null.
     */
    public ListItemTimetableWizardGroupAddBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvAddGroup) {
        this.rootView = rootView;
        this.tvAddGroup = tvAddGroup;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTimetableWizardGroupAddBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root stays unattached and its layout parameters go
        // unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTimetableWizardGroupAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, only when attachToParent is true; parent must
        // then be non-null.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_timetable_wizard_group_add, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTimetableWizardGroupAddBinding bind(@NonNull View rootView) {
        int id;
        // With a single required view, the only way this block is left by break is a missing
        // tvAddGroup, so the exception below always names it.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvAddGroup;
            android.widget.TextView tvAddGroup = rootView.findViewById(id);
            if (tvAddGroup == null) break missingId;
            return new ListItemTimetableWizardGroupAddBinding((android.view.View) rootView, tvAddGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
