/*
 * Gives each list item a stable key. A room item is keyed by its room id, and any other item by
 * its view type.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListItem.MyChatRoomListItem

internal object ItemKeySelector : (MyChatRoomListItem) -> Any {
    override fun invoke(item: MyChatRoomListItem): Any {
        return when (item) {
            is MyChatRoomListItem.MyChatRoomItem -> {
                item.room.id
            }

            else -> {
                item.viewType
            }
        }
    }
}
