/*
 * Wraps an inflated list_item_timetable_menu_header view with its button, title text and button
 * image. Both inflate overloads end in bind, which looks up the three views by ID in that order
 * and throws NullPointerException naming the first absent one. The constructor stores the results
 * unchecked.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_timetable_menu_header: its root and the views the code reads. */
public final class ListItemTimetableMenuHeaderBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.Button timetableMenuHeaderButton;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView timetableMenuHeaderButtonImage;

    /**
     * Argument order matches the call in bind: button, title, then image.
     */
    public ListItemTimetableMenuHeaderBinding(@NonNull android.view.View rootView, @NonNull android.widget.Button timetableMenuHeaderButton, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView timetableMenuHeaderButtonImage) {
        this.rootView = rootView;
        this.timetableMenuHeaderButton = timetableMenuHeaderButton;
        this.title = title;
        this.timetableMenuHeaderButtonImage = timetableMenuHeaderButtonImage;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTimetableMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned unattached, with layout parameters not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTimetableMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation; it is added explicitly when attachToParent
        // is true, so parent must then be non-null.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_timetable_menu_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemTimetableMenuHeaderBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the first missing ID. For example, if the button and title are
        // present but the image is not, the message names timetableMenuHeaderButtonImage.
        missingId: {
            id = com.zalrivia.everytime.R.id.timetableMenuHeaderButton;
            android.widget.Button timetableMenuHeaderButton = rootView.findViewById(id);
            if (timetableMenuHeaderButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.title;
            android.widget.TextView title = rootView.findViewById(id);
            if (title == null) break missingId;
            id = com.zalrivia.everytime.R.id.timetableMenuHeaderButtonImage;
            android.widget.ImageView timetableMenuHeaderButtonImage = rootView.findViewById(id);
            if (timetableMenuHeaderButtonImage == null) break missingId;
            return new ListItemTimetableMenuHeaderBinding((android.view.View) rootView, timetableMenuHeaderButton, title, timetableMenuHeaderButtonImage);
        }
        // getResourceName gives the package:type/entry form of the failed ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
