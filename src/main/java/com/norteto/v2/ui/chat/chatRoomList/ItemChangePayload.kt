/*
 * Builds a change payload for two list items of the same kind. The payload is a Bundle with one
 * flag for each tracked field that changed. If the kinds differ, or no tracked field changed, the
 * Bundle stays empty.
 */
package com.norteto.v2.ui.chat.chatRoomList

import android.os.Bundle
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListItem.MyChatRoomListItem

internal object ItemChangePayload : (MyChatRoomListItem, MyChatRoomListItem) -> Bundle {
    override fun invoke(oldItem: MyChatRoomListItem, newItem: MyChatRoomListItem): Bundle {
        return Bundle(0).apply {
            when {
                oldItem is MyChatRoomListItem.TotalChatRoomFilterItem && newItem is MyChatRoomListItem.TotalChatRoomFilterItem -> {
                    if (oldItem.isJoinableOnly != newItem.isJoinableOnly) {
                        putBoolean("updateJoinableOnly", true)
                    }
                }

                oldItem is MyChatRoomListItem.MyChatRoomItem && newItem is MyChatRoomListItem.MyChatRoomItem -> {
                    // The flag is set only when the timestamp differs and the room is unchanged.
                    if (oldItem.lastMessageCreateAt != newItem.lastMessageCreateAt && oldItem.room == newItem.room) {
                        putBoolean("updateLastMessageCreatedAt", true)
                    }
                }
            }
        }
    }
}
