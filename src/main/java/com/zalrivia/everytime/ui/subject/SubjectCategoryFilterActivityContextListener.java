/*
 * Links the category filter activity's context-available callback to injection. The activity
 * registers this listener in its constructor, and the callback casts the activity's component to
 * SubjectCategoryFilterActivityInjector.
 */
package com.zalrivia.everytime.ui.subject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SubjectCategoryFilterActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_SubjectCategoryFilterActivity activity;

    public SubjectCategoryFilterActivityContextListener(Hilt_SubjectCategoryFilterActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, when its context first becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SubjectCategoryFilterActivity activity = this.activity;
        // The flag is set ahead of injection, so only the first callback injects.
        if (!activity.injected) {
            activity.injected = true;
            ((SubjectCategoryFilterActivityInjector) activity.generatedComponent()).inject((SubjectCategoryFilterActivity) activity);
        }
    }
}
