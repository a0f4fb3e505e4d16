/*
 * Logs a send-message analytics event whose content type label differs for replies (non-null
 * target id) and ordinary text messages.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils

internal fun ChatRoomViewModel.logSendTextMessage(replyTargetMessageId: Long?) {
    logAnalytics(
        ChatEvent.SendChatMessageEvent.SEND_CHAT_MESSAGE,
        EverytimeAnalyticsUtils.EverytimeFAParam.ContentType(
            "${if (replyTargetMessageId != null) "답장" else "일반"} - 텍스트"
        ),
    )
}
