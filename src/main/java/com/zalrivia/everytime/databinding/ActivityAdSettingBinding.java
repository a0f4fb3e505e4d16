/*
 * Holds typed references to the views of the activity_ad_setting layout. inflate inflates the
 * layout, adds it to the parent only when asked, and passes the root to bind. bind looks up each
 * required view by id in a fixed order, then either builds the binding or throws, naming the first
 * id it did not find. The view under toolbar is wrapped in its own ToolbarBinding.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import toolbar.ToolbarBinding;

/** View binding for layout activity_ad_setting (AdSettingActivity). */
public final class ActivityAdSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView fcvContainer;
    @NonNull
    public final LinearLayout llLoading;
    @NonNull
    public final ToolbarBinding toolbar;

    public ActivityAdSettingBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fcvContainer,
                                    @NonNull LinearLayout llLoading, @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.fcvContainer = fcvContainer;
        this.llLoading = llLoading;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_ad_setting, parent, false);
        // The layout is always inflated unattached and added here instead, so attachToParent true
        // with a null parent throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityAdSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding that view's id, which
        // the message below then names.
        missingId: {
            id = com.zalrivia.everytime.R.id.fcvContainer;
            FragmentContainerView fcvContainer = rootView.findViewById(id);
            if (fcvContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llLoading;
            LinearLayout llLoading = rootView.findViewById(id);
            if (llLoading == null) break missingId;
            // toolbar_actionbar is only checked for presence and is not kept, yet if it is absent
            // bind still throws.
            id = com.zalrivia.everytime.R.id.toolbar_actionbar;
            androidx.appcompat.widget.Toolbar toolbarActionbar = rootView.findViewById(id);
            if (toolbarActionbar == null) break missingId;
            id = com.zalrivia.everytime.R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) break missingId;
            // The root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException.
            return new ActivityAdSettingBinding((ConstraintLayout) rootView, fcvContainer, llLoading, ToolbarBinding.bind(toolbar));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
