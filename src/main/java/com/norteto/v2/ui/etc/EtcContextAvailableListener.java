/*
 * Holds a Hilt_EtcActivity and, when a context arrives, casts that activity's generatedComponent
 * to EtcActivityInjector to inject it as EtcActivity.
 */
package com.norteto.v2.ui.etc;

import android.content.Context;

/** Injects the activity once, as soon as its context becomes available. */
public final class EtcContextAvailableListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_EtcActivity activity;
    public EtcContextAvailableListener(Hilt_EtcActivity activity) {
        this.activity=activity;
    }
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_EtcActivity activity = this.activity;
        // The flag is set before inject runs, so a repeated callback does nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((EtcActivityInjector) activity.generatedComponent()).inject((EtcActivity) activity);
        }
    }
}
