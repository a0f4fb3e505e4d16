/*
 * Room items key by room id, empty items by their showEmptyMessage value, and the rest by their
 * key.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

val TotalChatRoomListKeyFunction = { item: ChatRoomListItem.TotalChatRoomListItem ->
    when (item) {
        is ChatRoomListItem.TotalChatRoomListItem.RoomItem -> item.room.id
        is ChatRoomListItem.TotalChatRoomListItem.EmptyItem -> item.showEmptyMessage
        else -> item.key
    }
}
