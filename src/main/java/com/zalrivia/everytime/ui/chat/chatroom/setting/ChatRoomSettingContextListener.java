/*
 * Injects the chat room settings activity once, the first time a context becomes available, via
 * the injector interface on the activity's component.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ChatRoomSettingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ChatRoomSettingActivity activity;

    public ChatRoomSettingContextListener(Hilt_ChatRoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ChatRoomSettingActivity activity = this.activity;
        // Inject only once, the first time a context is available.
        if (!activity.injected) {
            // The flag is set before injecting, so later callbacks skip this. Both casts throw
            // ClassCastException if the component or activity has the wrong type.
            activity.injected = true;
            ((ChatRoomSettingActivityInjector) activity.generatedComponent()).inject((ChatRoomSettingActivity) activity);
        }
    }
}
