/*
 * Binds one row of the home edit setting list to its checkbox and its title text. inflate builds
 * the row and passes the root to bind. bind looks up cbShowSection and then tvSectionTitle, and
 * returns a binding only if both exist; otherwise it throws, naming the missing view's resource.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_home_edit_setting: its root and the views the code reads. */
public final class ListItemHomeEditSettingBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.CheckBox cbShowSection;
    @NonNull
    public final android.widget.TextView tvSectionTitle;

    public ListItemHomeEditSettingBinding(@NonNull android.view.View rootView, @NonNull android.widget.CheckBox cbShowSection, @NonNull android.widget.TextView tvSectionTitle) {
        this.rootView = rootView;
        this.cbShowSection = cbShowSection;
        this.tvSectionTitle = tvSectionTitle;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemHomeEditSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the row gets no parent-derived layout params; inside a list, use the
        // three-argument form with the list as parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemHomeEditSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, so inflate returns the row root; attaching
        // is done on the next line only when asked.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_home_edit_setting, parent, false);
        // A null parent with attachToParent true throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemHomeEditSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break names the first missing view; a missing checkbox
        // stops the search before the title is tried.
        missingId: {
            id = com.zalrivia.everytime.R.id.cbShowSection;
            android.widget.CheckBox cbShowSection = rootView.findViewById(id);
            if (cbShowSection == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvSectionTitle;
            android.widget.TextView tvSectionTitle = rootView.findViewById(id);
            if (tvSectionTitle == null) break missingId;
            // The cast to View only widens the type, so any root view is accepted.
            return new ListItemHomeEditSettingBinding((android.view.View) rootView, cbShowSection, tvSectionTitle);
        }
        // Converts the ID left in id into a readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
