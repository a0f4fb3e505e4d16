/*
 * Maps each fetched Message to a list item using the view model's resourcesProvider and the room's
 * myProfileId and profileType, then passes it to newMessages.addSortedItem.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.Message
import com.norteto.v2.ui.chat.chatroom.adapter.mapper.MessageItemMapper

fun ChatRoomViewModel.addMappedMessages(fetched: List<Message>) {
    // An empty fetched list leaves newMessages untouched.
    fetched.forEach { message ->
        val newMessage = MessageItemMapper.map(
            message = message,
            resourcesProvider = this.resourcesProvider,
            myProfileId = room.myProfileId,
            profileType = room.profileType
        )
        newMessages.addSortedItem(newMessage)
    }
}
