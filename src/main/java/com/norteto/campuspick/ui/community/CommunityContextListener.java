/*
 * Injects dependencies into the held activity once, the first time its context becomes available,
 * by casting generatedComponent() to CommunityActivityInjector.
 */
package com.norteto.campuspick.ui.community;

import android.content.Context;

public final class CommunityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_CPCommunityActivity activity;

    public CommunityContextListener(Hilt_CPCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CPCommunityActivity activity = this.activity;
        // The flag is set before injecting, so a repeated callback skips injection.
        if (!activity.injected) {
            activity.injected = true;
            ((CommunityActivityInjector) activity.generatedComponent()).inject((CPCommunityActivity) activity);
        }
    }
}
