package com.norteto.data.chat.service

import com.norteto.data.chat.model.NewMessageBadge
import com.norteto.data.core.response.BaseResponse
import retrofit2.http.POST

/**
 * Main api host (not the chat host): whether the chat and letter box tabs have new messages.
 */
interface NewMessageBadgeService {
    @POST("/v2/find/chat/badge")
    suspend fun findNewMessageBadge(): BaseResponse<NewMessageBadge>
}
