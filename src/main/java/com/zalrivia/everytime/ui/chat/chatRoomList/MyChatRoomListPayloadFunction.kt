/*
 * Builds a payload bundle naming the partial update between two list items; an empty bundle means
 * no flag applied.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import android.os.Bundle

val MyChatRoomListPayloadFunction = { oldItem: ChatRoomListItem.MyChatRoomListItem,
                                      newItem: ChatRoomListItem.MyChatRoomListItem ->
    Bundle(0).apply {
        when {
            oldItem is ChatRoomListItem.MyChatRoomListItem.JoinableItem && newItem is ChatRoomListItem.MyChatRoomListItem.JoinableItem -> {
                if (oldItem.joinableOnly != newItem.joinableOnly) putBoolean("updateJoinableOnly", true)
            }
            oldItem is ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem && newItem is ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem -> {
                // The timestamp flag is set only when the room itself is equal, so a changed room
                // gets no flag.
                if (oldItem.lastMessageCreatedAt != newItem.lastMessageCreatedAt && oldItem.room == newItem.room) putBoolean(
                    "updateLastMessageCreatedAt",
                    true
                )
            }
        }
    }
}
