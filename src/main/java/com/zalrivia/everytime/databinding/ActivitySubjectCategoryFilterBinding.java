/*
 * Holds the category filter screen's views: a nested toolbar binding, the category path container
 * inside a horizontal scroller, and the list, all under a LinearLayout root. There is no inflate
 * or bind method, so callers build it from views they have already found. The root stays private
 * and is reached only through getRoot.
 */
package com.zalrivia.everytime.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_subject_category_filter (SubjectCategoryFilterActivity binds it by
 * hand): recyclerView = @id/recyclerView, actionToolbar = the @id/action_toolbar include,
 * containerCategory = @id/container_category (the category path tabs), svCategory = @id/sv_category.
 */
public final class ActivitySubjectCategoryFilterBinding implements ViewBinding {
    /**
     * Kept private and typed as LinearLayout; getRoot widens it to View, so callers needing
     * linear-layout methods must cast.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * A nested binding rather than a view, so the toolbar's child views are reached through it.
     */
    @NonNull
    public final app.databinding.ToolbarFrameBinding actionToolbar;
    @NonNull
    public final LinearLayout containerCategory;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final HorizontalScrollView svCategory;

    public ActivitySubjectCategoryFilterBinding(@NonNull LinearLayout rootView,
            @NonNull app.databinding.ToolbarFrameBinding actionToolbar, @NonNull LinearLayout containerCategory,
            @NonNull RecyclerView recyclerView, @NonNull HorizontalScrollView svCategory) {
        this.rootView = rootView;
        this.actionToolbar = actionToolbar;
        this.containerCategory = containerCategory;
        this.recyclerView = recyclerView;
        this.svCategory = svCategory;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root passed to the constructor unchanged.
        return rootView;
    }
}
