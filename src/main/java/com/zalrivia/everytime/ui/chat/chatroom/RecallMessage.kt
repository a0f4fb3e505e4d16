/*
 * Recalls one message in the current room and passes the result to the success or failure handler.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle

internal suspend fun ChatRoomViewModel.recallMessage(messageId: Long) {
    chatMessageRepository.recallMessage(roomId, messageId).handle(
        onSuccess = { recallMessageSucceeded() },
        onError = { recallMessageFailed(it) }
    )
}
