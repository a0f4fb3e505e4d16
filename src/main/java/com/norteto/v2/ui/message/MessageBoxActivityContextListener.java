/*
 * Holds a Hilt_MessageBoxActivity and, on the context callback, casts its generatedComponent to
 * MessageBoxActivityInjector to inject it as MessageBoxActivity.
 */
package com.norteto.v2.ui.message;

import android.content.Context;

/** Injects the activity once, as soon as its context becomes available. */
public final class MessageBoxActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_MessageBoxActivity activity;
    public MessageBoxActivityContextListener(Hilt_MessageBoxActivity activity) {
        this.activity=activity;
    }
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_MessageBoxActivity activity = this.activity;
        // The flag is set before inject runs, so a second callback finds it true and skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((MessageBoxActivityInjector) activity.generatedComponent()).inject((MessageBoxActivity) activity);
        }
    }
}
