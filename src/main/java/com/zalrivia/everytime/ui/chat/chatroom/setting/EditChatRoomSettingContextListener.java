/*
 * Injects the edit chat room settings activity once, when its context first becomes available, by
 * casting its component to the injector interface.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class EditChatRoomSettingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_EditChatRoomSettingActivity activity;

    public EditChatRoomSettingContextListener(Hilt_EditChatRoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_EditChatRoomSettingActivity activity = this.activity;
        // Inject only once, the first time a context is available.
        if (!activity.injected) {
            // The flag is set before the inject call, so a repeat callback does nothing. The casts
            // throw ClassCastException if the component or the activity has an unexpected type.
            activity.injected = true;
            ((EditChatRoomSettingActivityInjector) activity.generatedComponent()).inject((EditChatRoomSettingActivity) activity);
        }
    }
}
