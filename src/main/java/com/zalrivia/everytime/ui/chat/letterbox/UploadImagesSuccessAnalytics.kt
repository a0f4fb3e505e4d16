/*
 * Records one send-chat-message analytics event whose content-type parameter carries a fixed image
 * label.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils

internal suspend fun uploadImagesSuccessAnalytics(model: LetterBoxViewModel) {
    model.sendAnalyticsEvent(
        ChatEvent.SendChatMessageEvent.SEND_CHAT_MESSAGE,
        EverytimeAnalyticsUtils.EverytimeFAParam.ContentType("일반 - 이미지"),
    )
}
