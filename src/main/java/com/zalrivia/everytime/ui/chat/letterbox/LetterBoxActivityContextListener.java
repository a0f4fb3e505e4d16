/*
 * Injects a Hilt_LetterBoxActivity the first time its context becomes available. It casts the
 * activity's component to LetterBoxActivityInjector and the activity to LetterBoxActivity, and it
 * sets the injected flag first so that later calls do nothing.
 */
package com.zalrivia.everytime.ui.chat.letterbox;

import android.content.Context;

public final class LetterBoxActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_LetterBoxActivity activity;

    public LetterBoxActivityContextListener(
            Hilt_LetterBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            this.activity.injected = true;
            ((LetterBoxActivityInjector) this.activity.generatedComponent()).inject((LetterBoxActivity) this.activity);
        }
    }
}
