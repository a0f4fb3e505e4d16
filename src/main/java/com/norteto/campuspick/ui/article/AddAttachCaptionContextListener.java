/*
 * Injects dependencies into the held activity once, the first time its context becomes available,
 * by casting generatedComponent() to AddAttachCaptionInjector.
 */
package com.norteto.campuspick.ui.article;

import android.content.Context;

public final class AddAttachCaptionContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_CPAddAttachCaptionActivity activity;

    public AddAttachCaptionContextListener(Hilt_CPAddAttachCaptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CPAddAttachCaptionActivity activity = this.activity;
        // The flag is set before injecting, so a repeated callback on the same activity instance
        // skips injection.
        if (!activity.injected) {
            activity.injected = true;
            ((AddAttachCaptionInjector) activity.generatedComponent()).injectAddAttachCaptionActivity((CPAddAttachCaptionActivity) activity);
        }
    }
}
