/*
 * Context-available listener that injects BlockedLetterBoxListActivity through its component,
 * using the activity's own injected flag so repeated callbacks do nothing.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BlockedLetterBoxListContextListener implements OnContextAvailableListener {
    public final Hilt_BlockedLetterBoxListActivity activity;

    public BlockedLetterBoxListContextListener(Hilt_BlockedLetterBoxListActivity activity) {
        this.activity = activity;
    }

    // Injects the activity once, when its context first becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_BlockedLetterBoxListActivity activity = this.activity;
        if (!activity.injected) {
            // Setting the flag first means a failed injection is not retried by a later callback.
            activity.injected = true;
            ((BlockedLetterBoxListActivityInjector) activity.generatedComponent()).injectActivity((BlockedLetterBoxListActivity) activity);
        }
    }
}
