/*
 * Performs the one-time injection of a Hilt_UpdateBoxNameActivity when its context becomes
 * available. The component is cast to UpdateBoxNameInjector and the activity to
 * UpdateBoxNameActivity, and the injected flag is raised beforehand so that repeated events skip
 * injection.
 */
package com.zalrivia.everytime.ui.chat.letterbox;

import android.content.Context;

public final class UpdateBoxNameContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_UpdateBoxNameActivity activity;

    public UpdateBoxNameContextListener(
            Hilt_UpdateBoxNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            this.activity.injected = true;
            ((UpdateBoxNameInjector) this.activity.generatedComponent()).inject((UpdateBoxNameActivity) this.activity);
        }
    }
}
