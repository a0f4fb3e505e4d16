/*
 * Binds the my-info screen layout to its menu list and its loading container. inflate creates the
 * layout and forwards the root to bind. bind looks up rvMyPageMenu first and flLoadingContainer
 * second, and returns a binding only if both exist. Otherwise it throws a NullPointerException
 * that names the missing resource.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_myinfo: its root and the views the code reads. */
public final class ActivityMyinfoBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMyPageMenu;
    @NonNull
    public final android.widget.FrameLayout flLoadingContainer;

    public ActivityMyinfoBinding(@NonNull android.view.View rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvMyPageMenu, @NonNull android.widget.FrameLayout flLoadingContainer) {
        this.rootView = rootView;
        this.rvMyPageMenu = rvMyPageMenu;
        this.flLoadingContainer = flLoadingContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyinfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must place the root and the
        // layout root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to build layout params; inflate returns the layout
        // root, and attaching is done by hand afterwards.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_myinfo, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is called on
        // it directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityMyinfoBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on a break it names the view that failed; if
        // rvMyPageMenu is missing, flLoadingContainer is never searched.
        missingId: {
            id = com.zalrivia.everytime.R.id.rvMyPageMenu;
            androidx.recyclerview.widget.RecyclerView rvMyPageMenu = rootView.findViewById(id);
            if (rvMyPageMenu == null) break missingId;
            id = com.zalrivia.everytime.R.id.flLoadingContainer;
            android.widget.FrameLayout flLoadingContainer = rootView.findViewById(id);
            if (flLoadingContainer == null) break missingId;
            // Built only after both lookups returned non-null views.
            return new ActivityMyinfoBinding((android.view.View) rootView, rvMyPageMenu, flLoadingContainer);
        }
        // getResourceName converts the failing ID into its readable package:type/entry name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
