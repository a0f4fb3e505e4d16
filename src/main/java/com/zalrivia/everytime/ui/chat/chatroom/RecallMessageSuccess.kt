/*
 * Logs an analytics event once a message recall succeeds.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.util.ChatEvent

internal suspend fun ChatRoomViewModel.recallMessageSucceeded() {
    logAnalytics(ChatEvent.RecallChatMessageEvent.RECALL_CHAT_MESSAGE)
}
