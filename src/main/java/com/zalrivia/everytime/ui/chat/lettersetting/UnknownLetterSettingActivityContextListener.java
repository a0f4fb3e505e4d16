package com.zalrivia.everytime.ui.chat.lettersetting;

import android.content.Context;

/**
 * Injects a Hilt_UnknownLetterSettingActivity when its context first becomes available. The
 * activity's component is cast to UnknownLetterSettingActivityInjector and the activity to
 * UnknownLetterSettingActivity. Setting the injected flag before the call makes any later callback
 * a no-op.
 */
public final class UnknownLetterSettingActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_UnknownLetterSettingActivity activity;

    public UnknownLetterSettingActivityContextListener(
            Hilt_UnknownLetterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.activity.injected) {
            this.activity.injected = true;
            ((UnknownLetterSettingActivityInjector) this.activity.generatedComponent()).inject((UnknownLetterSettingActivity) this.activity);
        }
    }
}
