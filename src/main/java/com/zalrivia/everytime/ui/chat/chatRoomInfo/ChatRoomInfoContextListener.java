/*
 * Runs the one-time field injection of a ChatRoomInfoActivity when the activity's context becomes
 * available, reading and setting the injected flag the activity owns so that later callbacks do
 * nothing.
 */
package com.zalrivia.everytime.ui.chat.chatRoomInfo;

import android.content.Context;

public final class ChatRoomInfoContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

    public final Hilt_ChatRoomInfoActivity activity;

    public ChatRoomInfoContextListener(Hilt_ChatRoomInfoActivity hilt_ChatRoomInfoActivity) {
        this.activity = hilt_ChatRoomInfoActivity;
    }

    // Injects the activity once, when its context becomes available
    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ChatRoomInfoActivity hilt_ChatRoomInfoActivity = this.activity;
        // The flag is set before injecting, so a second context callback on the same activity
        // skips injection instead of repeating it.
        if (!hilt_ChatRoomInfoActivity.injected) {
            hilt_ChatRoomInfoActivity.injected = true;
            ((ChatRoomInfoActivityInjector) hilt_ChatRoomInfoActivity.generatedComponent()).injectActivity((ChatRoomInfoActivity) hilt_ChatRoomInfoActivity);
        }
    }
}
