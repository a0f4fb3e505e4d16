/*
 * Success callback that merges a loaded batch into the view model's current messages via
 * mergeMessages.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal class MergeMessagesWithCurrent(private val viewModel: ChatRoomViewModel) {
    suspend operator fun invoke(list: List<MessageListItem>) {
        viewModel.mergeMessages(
            viewModel.messages,
            list,
        )
    }
}
