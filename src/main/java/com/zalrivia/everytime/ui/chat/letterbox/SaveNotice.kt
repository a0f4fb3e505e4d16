/*
 * Saves a message as the letter box's notice and sends an analytics event on success; no error
 * handler is passed.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent

suspend fun LetterBoxViewModel.saveNoticeAndNotify(messageId: Long) {
    messageRepository.saveNotice(letterBoxId, messageId).handle(
        onSuccess = {
            sendAnalyticsEvent(ChatEvent.NotifyChatMessageEvent.NOTIFY_CHAT_MESSAGE)
        }
    )
}
