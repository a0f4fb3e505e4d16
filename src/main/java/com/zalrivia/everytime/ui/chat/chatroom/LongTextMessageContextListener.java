/*
 * Runs the one-time field injection of a LongTextMessageActivity as soon as its context becomes
 * available, reading and setting the activity's injected flag so that any later callback skips
 * injection.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

import android.content.Context;

public final class LongTextMessageContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_LongTextMessageActivity activity;

    public LongTextMessageContextListener(Hilt_LongTextMessageActivity hilt_LongTextMessageActivity) {
        this.activity = hilt_LongTextMessageActivity;
    }

    // Injects the activity once, when its context becomes available
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_LongTextMessageActivity hilt_LongTextMessageActivity = this.activity;
        // The flag is set before the inject call, so a repeated callback on the same activity does
        // not inject twice.
        if (!hilt_LongTextMessageActivity.injected) {
            hilt_LongTextMessageActivity.injected = true;
            ((LongTextMessageActivityInjector) hilt_LongTextMessageActivity.generatedComponent()).injectActivity((LongTextMessageActivity) hilt_LongTextMessageActivity);
        }
    }
}
