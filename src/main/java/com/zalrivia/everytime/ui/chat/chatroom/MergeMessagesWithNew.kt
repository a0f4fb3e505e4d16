/*
 * Merges a loaded batch into the caller-supplied newList rather than the current messages, through
 * mergeMessages.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal class MergeMessagesWithNew(
    private val viewModel: ChatRoomViewModel,
    private val newList: MutableList<MessageListItem>,
) {
    suspend operator fun invoke(list: List<MessageListItem>) {
        viewModel.mergeMessages(newList, list)
    }
}
