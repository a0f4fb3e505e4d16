/*
 * Room items are keyed by room id, and all others by their own key.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

val MyChatRoomListKeyFunction = { item: ChatRoomListItem.MyChatRoomListItem ->
    when (item) {
        is ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem -> item.room.id
        else -> item.key
    }
}
