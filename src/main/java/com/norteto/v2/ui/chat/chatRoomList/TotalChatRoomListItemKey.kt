/*
 * Gives each entry of the total chat room list an identity key chosen by its subtype.
 */
package com.norteto.v2.ui.chat.chatRoomList

import kotlin.jvm.functions.Function1

/** Key identifying an item of the total chat room list. */
internal object TotalChatRoomListItemKey :
    Function1<ChatRoomListItem.TotalChatRoomListItem, Any> {
    /**
     * The create item's key is its Boolean empty flag, so a change in that flag produces a new
     * key; other subtypes share their viewType.
     */
    override fun invoke(
        item: ChatRoomListItem.TotalChatRoomListItem,
    ) = when (item) {
        is ChatRoomListItem.TotalChatRoomListItem.TotalChatRoomItem -> item.room.id
        is ChatRoomListItem.TotalChatRoomListItem.ChatRoomCreateItem -> item.isTotalRoomEmpty
        else -> item.viewType
    }
}
