/*
 * Wraps an inflated list_item_timetable_menu_footer view; the binding exposes no child views, so
 * it holds only its root. Both inflate overloads end in bind, which just wraps the view.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_timetable_menu_footer: its root and the views the code reads. */
public final class ListItemTimetableMenuFooterBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    public ListItemTimetableMenuFooterBinding(@NonNull android.view.View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTimetableMenuFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root unattached and its layout parameters unresolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTimetableMenuFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the root is added by hand only when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_timetable_menu_footer, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTimetableMenuFooterBinding bind(@NonNull View rootView) {
        // With no required children, bind looks nothing up, accepts any view as root and never
        // throws.
        return new ListItemTimetableMenuFooterBinding((android.view.View) rootView);
    }
}
