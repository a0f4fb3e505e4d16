package com.zalrivia.everytime.ui.chat.chatRoomList

/**
 * The rows above the total room list (ad, notices, the user's rooms, the total list's title and
 * filter), before the first load and after it.
 */
sealed interface ChatRoomListState {
    object Empty : ChatRoomListState

    data class Success(val items: List<ChatRoomListItem.MyChatRoomListItem>?) : ChatRoomListState
}

/** The total room list's rows (rooms, then the load-more or create row). */
sealed interface TotalChatRoomListState {
    object Empty : TotalChatRoomListState

    data class Success(val items: List<ChatRoomListItem.TotalChatRoomListItem>) : TotalChatRoomListState
}
