/*
 * Single injection hook the activity component must implement here.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting;

public interface EditChatRoomSettingActivityInjector {
    void inject(EditChatRoomSettingActivity activity);
}
