/*
 * Declares the single call a generated component uses to inject a ChatRoomInfoActivity.
 */
package com.zalrivia.everytime.ui.chat.chatRoomInfo;

public interface ChatRoomInfoActivityInjector {
    void injectActivity(ChatRoomInfoActivity chatRoomInfoActivity);
}
