/*
 * Links the manual subject-adding activity's context-available callback to injection. The activity
 * registers this listener at construction, and the callback casts its component to
 * SubjectAddManuallyActivityInjector.
 */
package com.zalrivia.everytime.ui.subject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SubjectAddManuallyActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_SubjectAddManuallyActivity activity;

    public SubjectAddManuallyActivityContextListener(Hilt_SubjectAddManuallyActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, when its context first becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SubjectAddManuallyActivity activity = this.activity;
        // The injected flag is flipped before inject is called, so repeated callbacks are ignored.
        if (!activity.injected) {
            activity.injected = true;
            ((SubjectAddManuallyActivityInjector) activity.generatedComponent()).inject((SubjectAddManuallyActivity) activity);
        }
    }
}
