/*
 * Drops one of the user's own messages from both the pending and failed collections, then scrolls
 * the message list to the top.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand

internal suspend fun ChatRoomViewModel.cancelMessageCoroutine(message: MessageListItem.Message.UserMessage.MyMessage) {
    pendingMessages.remove(message)
    failedMessages.remove(message)
    emitScrollCommand(ScrollCommand.ScrollToTop)
}
