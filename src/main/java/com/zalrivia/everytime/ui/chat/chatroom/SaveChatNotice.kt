/*
 * Saves a message as this room's notice; only success is handled, by logging a notify-message
 * analytics event.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent

internal suspend fun ChatRoomViewModel.saveChatNotice(messageId: Long) {
    chatMessageRepository.saveNotice(roomId, messageId).handle(
        onSuccess = {
            logAnalytics(ChatEvent.NotifyChatMessageEvent.NOTIFY_CHAT_MESSAGE)
        },
    )
}
