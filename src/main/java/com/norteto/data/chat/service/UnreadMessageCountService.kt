package com.norteto.data.chat.service

import com.norteto.data.core.response.BaseResponse
import retrofit2.http.POST

/**
 * Chat host: the number of unread messages over all rooms and letter boxes of the user.
 */
interface UnreadMessageCountService {
    @POST("/message/unread/count")
    suspend fun findUnreadMessageCount(): BaseResponse<Int>
}
