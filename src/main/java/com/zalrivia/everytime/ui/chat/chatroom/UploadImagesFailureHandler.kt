/*
 * Handles a failed image upload. Every pending entry sharing the message's id is removed, even if
 * there are none. A copy stamped with the current time and marked FAILED is added to the failed
 * list, and the view is asked to scroll to the top.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import org.joda.time.DateTime

class UploadImagesFailureHandler(
    private val viewModel: ChatRoomViewModel,
    private val message: MessageListItem.Message.UserMessage.MyMessage.Image
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(throwable: Throwable) {
        viewModel.pendingMessages.removeAll(SameMessageIdPredicate(message))
        val state = MessageListItem.Message.UserMessage.MyMessage.State.FAILED
        val now = DateTime.now()
        viewModel.failedMessages.add(message.copy(createdAt = now, state = state))
        viewModel.emitScrollCommand(ScrollCommand.ScrollToTop)
    }
}
