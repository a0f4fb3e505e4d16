/*
 * Message box endpoints: writes send form fields and return ValueResponse, while the list, message
 * and unread lookups return their own models. Optional parameters default to null, and Retrofit
 * leaves a null @Field out of the form body, so omitting one sends no key at all.
 */
package com.norteto.v2.data.service

import com.norteto.data.core.response.ValueResponse
import com.norteto.v2.data.model.MessageBox
import com.norteto.v2.data.model.MessageBoxes
import com.norteto.v2.data.model.MessageUnreadCountResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MessageService {
    @FormUrlEncoded
    @POST("/update/messageBox/block")
    suspend fun blockBox(
        @Field("box_id") boxId: String,
        @Field("abuse_report") abuseReport: String? = null
    ): ValueResponse

    /**
     * All values travel as strings; when lastMessageCreatedAt is left null, only isRead and
     * limitNum are posted.
     */
    @FormUrlEncoded
    @POST("/find/messageBox/list")
    suspend fun getMessageBoxes(
        @Field("isRead") isRead: String,
        @Field("lastMessageCreatedAt") lastMessageCreatedAt: String ? = null,
        @Field("limitNum") limitNum: String
    ): MessageBoxes

    @FormUrlEncoded
    @POST("/find/messageBox/message/list")
    suspend fun getMessagesInBox(
        @Field("box_id") boxId: String,
        @Field("after_id") afterId: String? = null
    ): MessageBox

    @FormUrlEncoded
    @POST("/remove/messageBox/message/list")
    suspend fun removeBox(
        @Field("box_id") boxId: String
    ): ValueResponse

    /**
     * Only text and is_anonym are always sent; article_id, comment_id and box_id appear in the
     * form only when non-null.
     */
    @FormUrlEncoded
    @POST("/save/messageBox/message")
    suspend fun sendMessage(
        @Field("article_id") articleId: String? = null,
        @Field("comment_id") commentId: String? = null,
        @Field("box_id") boxId: String ? = null,
        @Field("text") text: String,
        @Field("is_anonym") isAnonym: String
    ): ValueResponse

    @POST("/find/messageBox/unreadCount")
    suspend fun unreadMessage(): MessageUnreadCountResponse
}
