/*
 * Runs the one-time field injection of a ChatRoomActivity when its context becomes available,
 * using the activity's injected flag so that any later callback leaves the already injected fields
 * alone.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

import android.content.Context;

public final class ChatRoomActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_ChatRoomActivity activity;

    public ChatRoomActivityContextListener(Hilt_ChatRoomActivity hilt_ChatRoomActivity) {
        this.activity = hilt_ChatRoomActivity;
    }

    // Injects the activity once, when its context becomes available
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ChatRoomActivity hilt_ChatRoomActivity = this.activity;
        // Setting the flag before the inject call means a repeated callback returns here without
        // injecting again.
        if (!hilt_ChatRoomActivity.injected) {
            hilt_ChatRoomActivity.injected = true;
            ((ChatRoomActivityInjector) hilt_ChatRoomActivity.generatedComponent()).injectActivity((ChatRoomActivity) hilt_ChatRoomActivity);
        }
    }
}
