/*
 * Context-available callback that the Hilt activity base registers in its constructor. On the
 * first callback it marks the activity injected and injects it through its component, cast to
 * HomeEditSettingActivityInjector.
 */
package com.zalrivia.everytime.ui.home;

import android.content.Context;

public final class HomeEditSettingActivityListener implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * The activity whose injected flag and component this listener uses.
     */
    public final Hilt_HomeEditSettingActivity activity;

    public HomeEditSettingActivityListener(Hilt_HomeEditSettingActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once its context becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_HomeEditSettingActivity activity = this.activity;
        // Later callbacks find the flag already set and do nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((HomeEditSettingActivityInjector) activity.generatedComponent()).injectHomeEditSettingActivity((HomeEditSettingActivity) activity);
        }
    }
}
