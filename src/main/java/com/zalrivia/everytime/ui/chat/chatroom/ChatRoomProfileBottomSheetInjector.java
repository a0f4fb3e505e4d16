/*
 * Declares the call a generated component uses to inject a ChatRoomProfileBottomSheetFragment.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

public interface ChatRoomProfileBottomSheetInjector {
    void injectFragment(ChatRoomProfileBottomSheetFragment chatRoomProfileBottomSheetFragment);
}
