/*
 * Injects dependencies into the held activity once, the first time its context becomes available,
 * by casting generatedComponent() to CommonCommunityActivityInjector.
 */
package com.norteto.campuspick.ui.community;

import android.content.Context;

public final class CommonCommunityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_CPCommonCommunityActivity activity;

    public CommonCommunityContextListener(Hilt_CPCommonCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CPCommonCommunityActivity activity = this.activity;
        // The flag is set before injecting, so a repeated callback on the same instance skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((CommonCommunityActivityInjector) activity.generatedComponent()).inject((CPCommonCommunityActivity) activity);
        }
    }
}
