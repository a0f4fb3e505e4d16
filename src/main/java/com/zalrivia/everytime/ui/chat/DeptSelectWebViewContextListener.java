/*
 * Bridges the activity's context-available callback to its component's injector, sharing the
 * activity's injected flag so injection runs at most once.
 */
package com.zalrivia.everytime.ui.chat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class DeptSelectWebViewContextListener implements OnContextAvailableListener {
    public final Hilt_DeptSelectWebViewActivity activity;

    public DeptSelectWebViewContextListener(Hilt_DeptSelectWebViewActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, when its context first becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_DeptSelectWebViewActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so if injection throws, later callbacks do not
            // retry it.
            activity.injected = true;
            ((DeptSelectWebViewActivityInjector) activity.generatedComponent()).injectActivity((DeptSelectWebViewActivity) activity);
        }
    }
}
