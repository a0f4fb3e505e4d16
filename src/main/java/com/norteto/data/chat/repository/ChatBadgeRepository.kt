package com.norteto.data.chat.repository

import com.norteto.data.chat.model.NewMessageBadge
import com.norteto.data.chat.service.NewMessageBadgeService
import com.norteto.data.chat.service.UnreadMessageCountService
import com.norteto.data.core.Result
import com.norteto.data.core.setResult

/**
 * The chat badges of the main tab bar (unread count) and of the chat tab (new message dots).
 */
class ChatBadgeRepository(
    private val newMessageBadgeService: NewMessageBadgeService,
    private val unreadMessageCountService: UnreadMessageCountService
) {
    suspend fun findNewMessageBadge(): Result<NewMessageBadge> = setResult {
        newMessageBadgeService.findNewMessageBadge().result
    }

    suspend fun findUnreadMessageCount(): Result<Int> = setResult {
        unreadMessageCountService.findUnreadMessageCount().result
    }
}
