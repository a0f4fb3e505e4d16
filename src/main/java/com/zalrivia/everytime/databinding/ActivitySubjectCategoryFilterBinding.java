package com.zalrivia.everytime.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_subject_category_filter (SubjectCategoryFilterActivity binds it by
 * hand): firstView = @id/recyclerView, secondView = the @id/action_toolbar include, thirdView =
 * @id/container_category (the category path tabs), fourthView = @id/sv_category.
 */
public final class ActivitySubjectCategoryFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final app.databinding.ToolbarFrameBinding secondView;
    @NonNull
    public final LinearLayout thirdView;
    @NonNull
    public final RecyclerView firstView;
    @NonNull
    public final HorizontalScrollView fourthView;

    public ActivitySubjectCategoryFilterBinding(@NonNull LinearLayout rootView,
            @NonNull app.databinding.ToolbarFrameBinding secondView, @NonNull LinearLayout thirdView,
            @NonNull RecyclerView firstView, @NonNull HorizontalScrollView fourthView) {
        this.rootView = rootView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.firstView = firstView;
        this.fourthView = fourthView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
