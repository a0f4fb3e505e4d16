/*
 * Declares the single call a generated component uses to inject a ChatRoomActivity.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

public interface ChatRoomActivityInjector {
    void injectActivity(ChatRoomActivity chatRoomActivity);
}
