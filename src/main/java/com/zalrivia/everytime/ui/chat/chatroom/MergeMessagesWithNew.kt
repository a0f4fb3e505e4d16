package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

/**
 * Merges into the newList fixed at construction, not viewModel.messages.
 */
private class MergeMessagesWithNew(
    private val viewModel: ChatRoomViewModel,
    private val newList: List<MessageListItem>,
) {
    suspend operator fun invoke(list: List<MessageListItem>) {
        ChatRoomViewModel.mergeMessages(viewModel, newList, list)
    }
}
