/*
 * Routes the activity's context-available callback into one member injection through
 * AdSettingActivityInjector, using the component taken from the activity.
 */
package com.zalrivia.everytime.ui.etc;

import android.content.Context;

/** Injects the activity once, as soon as its context becomes available. */
public final class AdSettingActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_AdSettingActivity activity;
    public AdSettingActivityContextListener(Hilt_AdSettingActivity activity) {
        this.activity=activity;
    }
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_AdSettingActivity activity = this.activity;
        // Because the flag is set before inject runs, any later callback on the same activity
        // skips injection entirely.
        if (!activity.injected) {
            activity.injected = true;
            ((AdSettingActivityInjector) activity.generatedComponent()).inject((AdSettingActivity) activity);
        }
    }
}
