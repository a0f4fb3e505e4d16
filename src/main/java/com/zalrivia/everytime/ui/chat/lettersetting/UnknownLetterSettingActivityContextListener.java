package com.zalrivia.everytime.ui.chat.lettersetting;

import android.content.Context;

/**
 * The cast below restricts injection to UnknownLetterSettingActivity instances.
 */
public final class UnknownLetterSettingActivityContextListener implements d.b_2 {
    public final Hilt_UnknownLetterSettingActivity activity;

    public UnknownLetterSettingActivityContextListener(
            Hilt_UnknownLetterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        // The flag is set before inject, so later callbacks never inject again, including after a
        // failed inject.
        if (!this.activity.injected) {
            this.activity.injected = true;
            ((UnknownLetterSettingActivityInjector) this.activity.g()).inject((UnknownLetterSettingActivity) this.activity);
        }
    }
}
