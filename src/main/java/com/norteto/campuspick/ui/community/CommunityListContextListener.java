/*
 * Injects dependencies into the held activity once, the first time its context becomes available,
 * by casting generatedComponent() to CommunityListActivityInjector.
 */
package com.norteto.campuspick.ui.community;

import android.content.Context;

public final class CommunityListContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_CPCommunityListActivity activity;

    public CommunityListContextListener(Hilt_CPCommunityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CPCommunityListActivity activity = this.activity;
        // The flag is set before injecting, so a repeated callback on the same instance skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((CommunityListActivityInjector) activity.generatedComponent()).inject((CPCommunityListActivity) activity);
        }
    }
}
