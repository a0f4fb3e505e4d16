package com.norteto.data.chat.service

import com.norteto.data.chat.model.BlockedLetterBoxList
import com.norteto.data.chat.model.MyLetterBoxList
import com.norteto.data.chat.model.request.GetMyLetterBoxRequest
import com.norteto.data.core.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Chat host: the user's letter boxes, a page of at most limit boxes updated before maxUpdatedAt.
 */
interface LetterBoxListService {
    @POST("/box/my/list")
    suspend fun getMyLetterBoxList(@Body request: GetMyLetterBoxRequest): BaseResponse<MyLetterBoxList>

    @POST("/box/blocked/list")
    suspend fun getBlockedLetterBoxList(@Body request: GetMyLetterBoxRequest): BaseResponse<BlockedLetterBoxList>
}
