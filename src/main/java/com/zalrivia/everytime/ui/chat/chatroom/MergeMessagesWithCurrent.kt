package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

/**
 * Merges the loaded list into viewModel.messages as read at call time.
 */
private class MergeMessagesWithCurrent(private val viewModel: ChatRoomViewModel) {
    suspend operator fun invoke(list: List<MessageListItem>) {
        ChatRoomViewModel.mergeMessages(
            viewModel,
            viewModel.messages,
            list,
        )
    }
}
