/*
 * Context-available callback that the Hilt activity base registers in its constructor. On the
 * first callback it marks the activity injected and injects it through its component, cast to
 * MediaViewActivityInjector.
 */
package com.zalrivia.everytime.ui.media;

import android.content.Context;

public final class MediaViewActivityListener implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * The activity whose injected flag and component this listener uses.
     */
    public final Hilt_MediaViewActivity activity;

    public MediaViewActivityListener(Hilt_MediaViewActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once its context becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_MediaViewActivity activity = this.activity;
        // Later callbacks find the flag already set and do nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((MediaViewActivityInjector) activity.generatedComponent()).injectMediaViewActivity((MediaViewActivity) activity);
        }
    }
}
