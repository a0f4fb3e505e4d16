/*
 * Reports a room message, sending the repository result to the success or failure handler.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle

internal suspend fun ChatRoomViewModel.reportChatMessage(messageId: Long, reason: Int) {
    chatMessageRepository
        .reportMessage(roomId, messageId, reason)
        .handle({ reportSucceeded() }, { reportFailed(it) })
}
