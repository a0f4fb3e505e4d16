/*
 * Wraps an inflated list_item_timetable_nontime view with its tvName and tvPlace text views. Both
 * inflate overloads end in bind, which looks up tvName and then tvPlace and throws on the first
 * one absent.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_timetable_nontime: its root and the views the code reads. */
public final class ListItemTimetableNontimeBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPlace;

    public ListItemTimetableNontimeBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvPlace) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvPlace = tvPlace;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTimetableNontimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the root unattached, since no parent is given to resolve its layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTimetableNontimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attachToParent true adds the root afterwards and needs a
        // non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_timetable_nontime, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTimetableNontimeBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of the block keeps id at the ID that failed. tvName is always checked
        // first, so if it is found but tvPlace is not, the exception names tvPlace.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvName;
            android.widget.TextView tvName = rootView.findViewById(id);
            if (tvName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvPlace;
            android.widget.TextView tvPlace = rootView.findViewById(id);
            if (tvPlace == null) break missingId;
            return new ListItemTimetableNontimeBinding((android.view.View) rootView, tvName, tvPlace);
        }
        // The resource name in package:type/entry form makes the message identify the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
