/*
 * Wraps an inflated list_item_timetable_wizard_group view with its remove icon and four text views
 * for title, code, professor and time. Both inflate overloads end in bind, which finds the five
 * views in a fixed order and throws NullPointerException naming the first absent one.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_timetable_wizard_group: its root and the views the code reads. */
public final class ListItemTimetableWizardGroupBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvCode;
    @NonNull
    public final android.widget.TextView tvProfessor;
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.ImageView ivRemoveSubject;

    /**
     * The icon comes first here although its field is declared last. bind passes its arguments in
     * this constructor order, so reordering either side would put views into the wrong fields. The
     * four text views share a type, so the compiler would not catch a swap among them.
     */
    public ListItemTimetableWizardGroupBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivRemoveSubject, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvCode, @NonNull android.widget.TextView tvProfessor, @NonNull android.widget.TextView tvTime) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvCode = tvCode;
        this.tvProfessor = tvProfessor;
        this.tvTime = tvTime;
        this.ivRemoveSubject = ivRemoveSubject;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTimetableWizardGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives no parent, so the root is unattached and its layout parameters unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTimetableWizardGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then adds the root only when attachToParent is true, which needs a
        // non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_timetable_wizard_group, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTimetableWizardGroupBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run icon, title, code, professor, time, and a break leaves id at the failed one.
        // For example, a layout without tvCode yields a message naming tvCode, and tvProfessor and
        // tvTime are never looked up.
        missingId: {
            id = com.zalrivia.everytime.R.id.ivRemoveSubject;
            android.widget.ImageView ivRemoveSubject = rootView.findViewById(id);
            if (ivRemoveSubject == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvCode;
            android.widget.TextView tvCode = rootView.findViewById(id);
            if (tvCode == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvProfessor;
            android.widget.TextView tvProfessor = rootView.findViewById(id);
            if (tvProfessor == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTime;
            android.widget.TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) break missingId;
            return new ListItemTimetableWizardGroupBinding((android.view.View) rootView, ivRemoveSubject, tvTitle, tvCode, tvProfessor, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
