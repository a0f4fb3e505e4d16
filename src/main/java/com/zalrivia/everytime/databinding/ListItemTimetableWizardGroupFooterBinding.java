/*
 * Wraps an inflated list_item_timetable_wizard_group_footer view; the binding holds just the root,
 * since no child views are required. Both inflate overloads end in bind, which performs no
 * lookups.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_timetable_wizard_group_footer: its root and the views the code reads. */
public final class ListItemTimetableWizardGroupFooterBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ListItemTimetableWizardGroupFooterBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTimetableWizardGroupFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and its layout parameters are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTimetableWizardGroupFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached only afterwards and only when attachToParent is true; a null parent
        // then fails in addView.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_timetable_wizard_group_footer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTimetableWizardGroupFooterBinding bind(@NonNull View rootView) {
        // Wraps any view without checks and never throws.
        return new ListItemTimetableWizardGroupFooterBinding((android.view.View) rootView);
    }
}
