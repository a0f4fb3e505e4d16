package com.zalrivia.everytime.ui.media;

import android.content.Context;

/**
 * Injects the activity when its context becomes available. The injected flag skips repeat
 * callbacks, and the cast requires a MediaViewActivity.
 */
public final class MediaViewActivityListener implements d.b_2 {
    public final Hilt_MediaViewActivity activity;

    public MediaViewActivityListener(Hilt_MediaViewActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once its context becomes available.
    @Override
    public final void a(Context context) {
        Hilt_MediaViewActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((MediaViewActivityInjector) activity.g()).injectMediaViewActivity((MediaViewActivity) activity);
        }
    }
}
