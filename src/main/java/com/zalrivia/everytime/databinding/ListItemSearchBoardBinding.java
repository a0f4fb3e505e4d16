/*
 * Binds one row of the board search list to its name text, description text and a "new" marker
 * image. inflate builds the row and hands its root to bind. bind finds the three views in order
 * and returns a binding only if each exists. Otherwise it throws a NullPointerException naming the
 * first missing resource.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_search_board: its root and the views the code reads. */
public final class ListItemSearchBoardBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvMoimName;
    @NonNull
    public final android.widget.TextView tvMoimDescription;
    @NonNull
    public final android.widget.ImageView ivNew;

    public ListItemSearchBoardBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvMoimName, @NonNull android.widget.TextView tvMoimDescription, @NonNull android.widget.ImageView ivNew) {
        this.rootView = rootView;
        this.tvMoimName = tvMoimName;
        this.tvMoimDescription = tvMoimDescription;
        this.ivNew = ivNew;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSearchBoardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the row no parent-derived layout params; list adapters should use
        // the three-argument form with the list as parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSearchBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent only supplies layout params and inflate returns the row
        // root; attaching follows by hand.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_search_board, parent, false);
        // Calling with attachToParent true and a null parent throws a NullPointerException from
        // addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ListItemSearchBoardBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so a break leaves it on the failing view; if
        // tvMoimDescription and ivNew are both missing, the message names tvMoimDescription.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvMoimName;
            android.widget.TextView tvMoimName = rootView.findViewById(id);
            if (tvMoimName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvMoimDescription;
            android.widget.TextView tvMoimDescription = rootView.findViewById(id);
            if (tvMoimDescription == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivNew;
            android.widget.ImageView ivNew = rootView.findViewById(id);
            if (ivNew == null) break missingId;
            // Reached only after all three lookups return non-null; the cast to View just widens
            // the root type.
            return new ListItemSearchBoardBinding((android.view.View) rootView, tvMoimName, tvMoimDescription, ivNew);
        }
        // getResourceName turns the failing numeric ID into its package:type/entry name so the
        // exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
