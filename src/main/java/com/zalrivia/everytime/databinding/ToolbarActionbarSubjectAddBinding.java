/*
 * Wraps an inflated toolbar_actionbar_subject_add view with three child views: actionbarCancel,
 * btnAddSubjectManually and btnTimetableWizard. Both inflate overloads end in bind, which requires
 * all three and throws naming the first one absent.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout toolbar_actionbar_subject_add: its root and the views the code reads. */
public final class ToolbarActionbarSubjectAddBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * The three children are typed as plain View, so the layout may use any widget class for them
     * and callers get only View methods, such as setting click listeners.
     */
    @NonNull
    public final android.view.View actionbarCancel;
    @NonNull
    public final android.view.View btnAddSubjectManually;
    @NonNull
    public final android.view.View btnTimetableWizard;

    public ToolbarActionbarSubjectAddBinding(@NonNull android.view.View rootView, @NonNull android.view.View actionbarCancel, @NonNull android.view.View btnAddSubjectManually, @NonNull android.view.View btnTimetableWizard) {
        this.rootView = rootView;
        this.actionbarCancel = actionbarCancel;
        this.btnAddSubjectManually = btnAddSubjectManually;
        this.btnTimetableWizard = btnTimetableWizard;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarActionbarSubjectAddBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and its layout parameters are not
        // resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarActionbarSubjectAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation and only when attachToParent is true; a null parent
        // then throws in addView.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.toolbar_actionbar_subject_add, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ToolbarActionbarSubjectAddBinding bind(@NonNull View rootView) {
        int id;
        // Because lookups are typed View, a found view of any class passes, and only a missing ID
        // breaks out. id is left at that ID, so if the first two views exist and
        // btnTimetableWizard does not, the message names btnTimetableWizard.
        missingId: {
            id = com.zalrivia.everytime.R.id.actionbarCancel;
            android.view.View actionbarCancel = rootView.findViewById(id);
            if (actionbarCancel == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnAddSubjectManually;
            android.view.View btnAddSubjectManually = rootView.findViewById(id);
            if (btnAddSubjectManually == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnTimetableWizard;
            android.view.View btnTimetableWizard = rootView.findViewById(id);
            if (btnTimetableWizard == null) break missingId;
            return new ToolbarActionbarSubjectAddBinding((android.view.View) rootView, actionbarCancel, btnAddSubjectManually, btnTimetableWizard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
