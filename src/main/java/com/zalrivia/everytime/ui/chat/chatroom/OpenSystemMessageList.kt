/*
 * Expands a collapsed system-message item in place, then scrolls to the latest message.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand

internal suspend fun ChatRoomViewModel.openSystemMessageList(
    position: Int,
    systemMessageList: List<MessageListItem.Message.SystemMessage>,
) {
    // Replace the collapsed item with the individual system messages
    messages.run {
        // Removing and then inserting at the same index replaces one entry: position 3 with two
        // messages fills 3 and 4, and later items shift down by one.
        removeAt(position)
        addAll(position, systemMessageList)
    }
    emitScrollCommand(ScrollCommand.ScrollToLatest)
}
