/*
 * Declares the single call a generated component uses to inject a ChatRoomListFragment.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList;

public interface ChatRoomListFragmentInjector {
    void injectFragment(ChatRoomListFragment chatRoomListFragment);
}
