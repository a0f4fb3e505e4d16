/*
 * Declares one parameterless Retrofit POST that reads the count of unread chat messages, wrapped
 * in BaseResponse.
 */
package com.norteto.campuspick.data.service

import com.norteto.campuspick.data.model.response.GetChatUnreadCountResult
import com.norteto.data.core.response.BaseResponse
import retrofit2.http.POST

interface ChatService {
    /**
     * 채팅의 읽지 않은 메시지 수를 조회합니다.
     */
    @POST("/find/room/unreadCount")
    suspend fun getChatUnreadCount(): BaseResponse<GetChatUnreadCountResult>
}
