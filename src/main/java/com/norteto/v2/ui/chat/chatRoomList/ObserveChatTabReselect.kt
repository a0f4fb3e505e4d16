/*
 * While the fragment is started, each chat-tab reselect reloads the room list without using the
 * cache.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.v2.ui.chat.ChatTabFragment

fun ChatRoomListFragment.observeChatTabReselect() =
    repeatOnStarted {
        chatTabEventViewModel.value.reselectState.collect {
            if (it == ChatTabFragment.ChatTab.CHAT) {
                loadChatRoomList(fromCache = false)
            }
        }
    }
