/*
 * Injects dependencies into the held activity once, the first time its context becomes available,
 * by casting generatedComponent() to PhotoViewInjector.
 */
package com.norteto.campuspick.ui.article;

import android.content.Context;

public final class PhotoViewContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_CPPhotoViewActivity activity;

    public PhotoViewContextListener(Hilt_CPPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CPPhotoViewActivity activity = this.activity;
        // The flag is set before injecting, so a repeated callback on the same instance skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((PhotoViewInjector) activity.generatedComponent()).injectPhotoViewActivity((CPPhotoViewActivity) activity);
        }
    }
}
