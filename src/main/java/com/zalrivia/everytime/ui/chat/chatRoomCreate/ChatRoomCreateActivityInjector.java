/*
 * Component contract that injects dependencies into a ChatRoomCreateActivity.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate;

public interface ChatRoomCreateActivityInjector {
    void inject(ChatRoomCreateActivity chatRoomCreateActivity);
}
