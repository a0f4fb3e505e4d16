package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

internal class ApplyLoadedMessages(
    private val viewModel: ChatRoomViewModel,
    private val newList: MutableList<MessageListItem>,
    private val lastMessageCreatedAt: DateTime,
    private val loadSuccess: Ref.BooleanRef,
) {
    suspend operator fun invoke(list: List<MessageListItem>) {
        // The newest item (the list is oldest first) decides the branch; an empty list goes straight
        // to the merge.
        val lastItem = list.lastOrNull()
        if (lastItem != null) {
            // At or after lastMessageCreatedAt (equal counts), the buffer is emptied and
            // hasMoreAfter cleared.
            if (lastItem.createdAt >= lastMessageCreatedAt) {
                viewModel.newMessages.clear()
                viewModel.hasMoreAfter = false
            } else {
                // Load the messages before lastMessageCreatedAt into the buffer
                handle(
                    viewModel.loadMessagesBefore(lastMessageCreatedAt, emptyList()),
                    AppendBufferedMessages(viewModel)::invoke,
                    MarkResultLoadFailed(loadSuccess)::invoke
                )
            }
        }
        // Runs in every case, even for an empty list or a failed buffer load.
        viewModel.mergeMessages(newList, list)
    }
}
