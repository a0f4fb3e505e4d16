/*
 * Injects the chat room create activity once its context first becomes available. The activity's
 * constructor registers this listener, and it hands the activity to its component's injector
 * unless the injected flag is already set.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final Hilt_ChatRoomCreateActivity activity;

    public ActivityContextListener(Hilt_ChatRoomCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ChatRoomCreateActivity hilt_ChatRoomCreateActivity = this.activity;
        // Setting the flag before injecting means any later callback skips injection.
        if (!hilt_ChatRoomCreateActivity.injected) {
            hilt_ChatRoomCreateActivity.injected = true;
            ((ChatRoomCreateActivityInjector) hilt_ChatRoomCreateActivity.generatedComponent()).inject((ChatRoomCreateActivity) hilt_ChatRoomCreateActivity);
        }
    }
}
