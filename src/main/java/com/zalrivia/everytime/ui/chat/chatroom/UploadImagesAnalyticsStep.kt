/*
 * Logs the send-chat-message analytics event with a fixed image content type through the view
 * model; the Unit argument carries nothing and is ignored.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils

class UploadImagesAnalyticsStep(private val viewModel: ChatRoomViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        val eventName = ChatEvent.SendChatMessageEvent.SEND_CHAT_MESSAGE
        val param = EverytimeAnalyticsUtils.EverytimeFAParam.ContentType("일반 - 이미지")
        viewModel.logAnalytics(eventName, param)
    }
}
