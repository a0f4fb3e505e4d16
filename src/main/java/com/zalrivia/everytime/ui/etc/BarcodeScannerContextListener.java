/*
 * Turns the activity's context-available callback into a single member injection, casting the
 * activity's component to BarcodeScannerActivityInjector.
 */
package com.zalrivia.everytime.ui.etc;

import android.content.Context;

/** Injects the activity once, as soon as its context becomes available. */
public final class BarcodeScannerContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_BarcodeScannerActivity activity;
    public BarcodeScannerContextListener(Hilt_BarcodeScannerActivity activity) {
        this.activity=activity;
    }
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_BarcodeScannerActivity activity = this.activity;
        // The flag is flipped before inject runs, so any repeated callback for this activity does
        // nothing.
        if (!activity.injected) {
            activity.injected = true;
            ((BarcodeScannerActivityInjector) activity.generatedComponent()).inject((BarcodeScannerActivity) activity);
        }
    }
}
