/*
 * Declares the Retrofit calls for messages. They list messages and the supported reactions,
 * prepare attachments, send text or image messages, recall, report, save a notice, add or remove a
 * reaction, and move the read mark and the cookie. Each is a suspend POST. Calls with nothing to
 * return give a CompleteResponse.
 */
package com.norteto.data.chat.service

import com.norteto.data.chat.model.Attachments
import com.norteto.data.chat.model.MessageList
import com.norteto.data.chat.model.Reactions
import com.norteto.data.chat.model.request.MessageListRequest
import com.norteto.data.chat.model.request.RecallMessageRequest
import com.norteto.data.chat.model.request.ReportMessageRequest
import com.norteto.data.chat.model.request.SaveNoticeRequest
import com.norteto.data.chat.model.request.SendImageMessageRequest
import com.norteto.data.chat.model.request.SendTextMessageRequest
import com.norteto.data.chat.model.request.UpdateMessageCookieRequest
import com.norteto.data.chat.model.request.UpdateReactionRequest
import com.norteto.data.chat.model.request.UpdateReadMessageCreatedAtRequest
import com.norteto.data.chat.model.request.UploadAttachRequest
import com.norteto.data.core.response.BaseResponse
import com.norteto.data.core.response.CompleteResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Chat host: messages of a room or of a letter box. The same paths serve both; the id in each
 * body is written as "roomId" or "boxId" by the ChatIdRequestSerializer of the client.
 */
interface MessageService {
    @POST("/message/list")
    suspend fun getMessageList(@Body request: MessageListRequest): BaseResponse<MessageList>

    /**
     * This is the only call here with no body, so it names no room or box.
     */
    @POST("/message/reaction/list")
    suspend fun getSupportedReactionList(): BaseResponse<Reactions>

    /**
     * Answers with Attachments; sending an image message is the separate sendImageMessage call.
     */
    @POST("/message/attach/prepare")
    suspend fun prepareAttach(@Body request: UploadAttachRequest): BaseResponse<Attachments>

    @POST("/message/recall")
    suspend fun recallMessage(@Body request: RecallMessageRequest): CompleteResponse

    @POST("/message/notice/save")
    suspend fun saveNotice(@Body request: SaveNoticeRequest): CompleteResponse

    /**
     * Saving and removing a reaction post the same UpdateReactionRequest, so the path alone
     * decides whether the reaction is added or taken off.
     */
    @POST("/message/reaction/save")
    suspend fun saveReaction(@Body request: UpdateReactionRequest): CompleteResponse

    @POST("/message/reaction/remove")
    suspend fun removeReaction(@Body request: UpdateReactionRequest): CompleteResponse

    @POST("/message/report")
    suspend fun reportMessage(@Body request: ReportMessageRequest): CompleteResponse

    /**
     * Text and image messages go to separate paths, each with its own request type.
     */
    @POST("/message/send/image")
    suspend fun sendImageMessage(@Body request: SendImageMessageRequest): CompleteResponse

    @POST("/message/send/text")
    suspend fun sendTextMessage(@Body request: SendTextMessageRequest): CompleteResponse

    /**
     * Moves the user's read position. This call and the cookie update below each have their own
     * request type.
     */
    @POST("/message/read/update")
    suspend fun updateLastReadMessageCreatedAt(@Body request: UpdateReadMessageCreatedAtRequest): CompleteResponse

    @POST("/message/cookie/update")
    suspend fun updateCookie(@Body request: UpdateMessageCookieRequest): CompleteResponse
}
