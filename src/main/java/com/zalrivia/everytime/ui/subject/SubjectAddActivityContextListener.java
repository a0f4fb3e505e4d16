/*
 * Links the subject-adding activity's context-available callback to injection. The activity
 * registers this listener in its constructor, and the callback casts the activity's component to
 * SubjectAddActivityInjector to inject it.
 */
package com.zalrivia.everytime.ui.subject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SubjectAddActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_SubjectAddActivity activity;

    public SubjectAddActivityContextListener(Hilt_SubjectAddActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, when its context first becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SubjectAddActivity activity = this.activity;
        // The flag is set before injecting, so a later callback on the same activity does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((SubjectAddActivityInjector) activity.generatedComponent()).inject((SubjectAddActivity) activity);
        }
    }
}
