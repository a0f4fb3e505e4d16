/*
 * Context-available callback that the Hilt activity base registers in its constructor. On the
 * first callback it marks the activity injected and injects it through its component, cast to
 * LoginResultActivityInjector.
 */
package com.zalrivia.everytime.ui.loginresult;

import android.content.Context;

public final class LoginResultActivityListener implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * The activity whose injected flag and component this listener uses.
     */
    public final Hilt_LoginResultActivity activity;

    public LoginResultActivityListener(Hilt_LoginResultActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once its context becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_LoginResultActivity activity = this.activity;
        // Later callbacks find the flag already set and do nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((LoginResultActivityInjector) activity.generatedComponent()).injectLoginResultActivity((LoginResultActivity) activity);
        }
    }
}
