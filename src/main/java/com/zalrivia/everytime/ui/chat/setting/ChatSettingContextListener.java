/*
 * Connects the activity's context-available callback to member injection by casting the activity's
 * component to ChatSettingActivityInjector.
 */
package com.zalrivia.everytime.ui.chat.setting;

import android.content.Context;

/** Injects the activity once, as soon as its context becomes available. */
public final class ChatSettingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ChatSettingActivity activity;
    public ChatSettingContextListener(Hilt_ChatSettingActivity activity) {
        this.activity=activity;
    }
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ChatSettingActivity activity = this.activity;
        // The flag is set before inject runs, so a repeated callback, or any later one, returns
        // without injecting a second time.
        if (!activity.injected) {
            activity.injected = true;
            ((ChatSettingActivityInjector) activity.generatedComponent()).inject((ChatSettingActivity) activity);
        }
    }
}
