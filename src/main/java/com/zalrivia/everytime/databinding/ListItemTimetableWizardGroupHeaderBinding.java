/*
 * Wraps an inflated list_item_timetable_wizard_group_header view with its title text and the two
 * frame layouts flAddSubjectWizard and flDeleteSubjectWizard. Both inflate overloads end in bind,
 * which looks up the three views in order and throws NullPointerException naming the first one
 * absent.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_timetable_wizard_group_header: its root and the views the code reads. */
public final class ListItemTimetableWizardGroupHeaderBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.FrameLayout flAddSubjectWizard;
    @NonNull
    public final android.widget.FrameLayout flDeleteSubjectWizard;

    /**
     * Parameter order (add frame, delete frame, title) differs from the field order. bind passes
     * arguments in this order, and the two frames share a type, so swapping them would compile but
     * put each frame in the other's field.
     */
    public ListItemTimetableWizardGroupHeaderBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout flAddSubjectWizard, @NonNull android.widget.FrameLayout flDeleteSubjectWizard, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.flAddSubjectWizard = flAddSubjectWizard;
        this.flDeleteSubjectWizard = flDeleteSubjectWizard;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTimetableWizardGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is returned detached and its layout parameters are left
        // unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTimetableWizardGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the root is added afterwards when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_timetable_wizard_group_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTimetableWizardGroupHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run add frame, delete frame, then title, and a break keeps id at the failed ID.
        // A missing flDeleteSubjectWizard is therefore the one reported even if tvTitle is also
        // missing.
        missingId: {
            id = com.zalrivia.everytime.R.id.flAddSubjectWizard;
            android.widget.FrameLayout flAddSubjectWizard = rootView.findViewById(id);
            if (flAddSubjectWizard == null) break missingId;
            id = com.zalrivia.everytime.R.id.flDeleteSubjectWizard;
            android.widget.FrameLayout flDeleteSubjectWizard = rootView.findViewById(id);
            if (flDeleteSubjectWizard == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            return new ListItemTimetableWizardGroupHeaderBinding((android.view.View) rootView, flAddSubjectWizard, flDeleteSubjectWizard, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
