/*
 * Turns the activity's context-available callback into a single member injection, using the
 * activity's component cast to PasscodePreferencesActivityInjector.
 */
package com.zalrivia.everytime.ui.etc;

import android.content.Context;

/** Injects the activity once, as soon as its context becomes available. */
public final class PasscodePreferencesContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_PasscodePreferencesActivity activity;
    public PasscodePreferencesContextListener(Hilt_PasscodePreferencesActivity activity) {
        this.activity=activity;
    }
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_PasscodePreferencesActivity activity = this.activity;
        // Setting the shared flag before inject means any later context-available callback for the
        // same activity leaves its members untouched.
        if (!activity.injected) {
            activity.injected = true;
            ((PasscodePreferencesActivityInjector) activity.generatedComponent()).inject((PasscodePreferencesActivity) activity);
        }
    }
}
