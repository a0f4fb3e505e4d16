/*
 * Adds a loaded batch of message items to the view model's newMessages buffer.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal class AppendBufferedMessages(private val viewModel: ChatRoomViewModel) {
    suspend operator fun invoke(list: List<MessageListItem>) {
        viewModel.newMessages.addAll(list)
    }
}
