/*
 * Declares the Retrofit calls for a single letter box. They open one from an article, a comment or
 * a chat room profile, then read, join, leave, block, unblock or rename it, or change its
 * notification. Each is a suspend POST with the request object as its body.
 */
package com.norteto.data.chat.service

import com.norteto.data.chat.model.LetterBox
import com.norteto.data.chat.model.PrepareLetterBoxResponse
import com.norteto.data.chat.model.request.BoxIdRequest
import com.norteto.data.chat.model.request.PrepareLetterBoxByArticleIdRequest
import com.norteto.data.chat.model.request.PrepareLetterBoxByChatRoomProfileIdRequest
import com.norteto.data.chat.model.request.PrepareLetterBoxByCommentIdRequest
import com.norteto.data.chat.model.request.UpdateLetterBoxNameRequest
import com.norteto.data.chat.model.request.UpdateLetterBoxNotificationRequest
import com.norteto.data.core.response.BaseResponse
import com.norteto.data.core.response.CompleteResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Chat host: one letter box (a one-to-one conversation).
 */
interface LetterBoxService {
    /**
     * The three prepare paths differ only by what the box is opened from, and all of them return
     * PrepareLetterBoxResponse.
     */
    @POST("/box/prepare/article")
    suspend fun prepareLetterBoxByArticleId(@Body request: PrepareLetterBoxByArticleIdRequest): BaseResponse<PrepareLetterBoxResponse>

    @POST("/box/prepare/comment")
    suspend fun prepareLetterBoxByCommentId(@Body request: PrepareLetterBoxByCommentIdRequest): BaseResponse<PrepareLetterBoxResponse>

    @POST("/box/prepare/profile")
    suspend fun prepareLetterBoxByChatRoomProfileId(
        @Body request: PrepareLetterBoxByChatRoomProfileIdRequest
    ): BaseResponse<PrepareLetterBoxResponse>

    /**
     * From here the box is named by a BoxIdRequest. Detail, join, leave, block and unblock send
     * nothing else, so the path picks the action.
     */
    @POST("/box/detail")
    suspend fun getLetterBox(@Body request: BoxIdRequest): BaseResponse<LetterBox>

    @POST("/box/join")
    suspend fun joinLetterBox(@Body request: BoxIdRequest): CompleteResponse

    @POST("/box/leave")
    suspend fun leaveLetterBox(@Body request: BoxIdRequest): CompleteResponse

    @POST("/box/block")
    suspend fun blockBox(@Body request: BoxIdRequest): CompleteResponse

    @POST("/box/unblock")
    suspend fun unblockBox(@Body request: BoxIdRequest): CompleteResponse

    /**
     * Renaming and the notification switch carry their own request types beyond the id.
     */
    @POST("/box/name/update")
    suspend fun updateBoxName(@Body request: UpdateLetterBoxNameRequest): CompleteResponse

    @POST("/box/notification/update")
    suspend fun updateLetterBoxNotification(@Body request: UpdateLetterBoxNotificationRequest): CompleteResponse
}
