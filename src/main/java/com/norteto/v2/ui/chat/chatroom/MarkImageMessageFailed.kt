/*
 * Takes a failed image message out of pendingMyMessages and adds it to sendingMessages as a FAILED
 * copy stamped with the current time, then refreshes the UI state.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem
import org.joda.time.DateTime

internal suspend fun ChatRoomViewModel.markImageMessageFailed(
    message: ChatListItem.Message.UserMessage.MyMessage.MyImageMessage,
    e: Throwable
) {
    pendingMyMessages.removeAll(MyMessageIdMatches(message))
    val state = ChatListItem.Message.UserMessage.MyMessage.State.FAILED
    val copy = message.copy(
        state = state,
        createdAt = DateTime.now()
    )
    sendingMessages += copy
    refreshUiState()
}
