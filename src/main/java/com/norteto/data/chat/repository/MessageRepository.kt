/*
 * Wraps the chat message endpoints as suspend functions that return Result values. Almost every
 * method builds one request object from its arguments, calls MessageService, takes the response's
 * result payload and hands that block to setResult. Dates go through one shared formatter before
 * they are sent. The supported reaction list is kept in instance state after the first fetch.
 * Thumbnail creation talks to AttachService with a hand-built JSON body and handles its own
 * errors.
 */
package com.norteto.data.chat.repository

import com.norteto.data.chat.model.Attachment
import com.norteto.data.chat.model.Message
import com.norteto.data.chat.model.Reaction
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
import com.norteto.data.chat.service.MessageService
import com.norteto.data.core.Result
import com.norteto.data.core.service.AttachService
import com.norteto.data.core.setResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject

/**
 * The constructor is internal, so only code in the same module can pass in the two services.
 */
abstract class MessageRepository internal constructor(
    private val attachService: AttachService,
    internal val messageService: MessageService
) {

    /**
     * Stays null until a reaction list fetch returns. It is never cleared, so every later call on
     * this instance reuses the first list.
     */
    private var cachedSupportedReactionList: List<Reaction.ReactionType>? = null

    /**
     * Prints a DateTime as date, then time to milliseconds, in that DateTime's own zone. afterAt,
     * beforeAt and the last-read time all use this same pattern.
     */
    internal val dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS")

    suspend fun createThumbnail(
        srcKey: String,
        dstKey: String,
        bucket: String,
        appVersion: String
    ): Result<Unit> {
        // Uses its own try/catch instead of setResult, so any exception thrown while building or
        // sending the body becomes Result.Error.
        return try {
            val json = JSONObject()
            val s3 = JSONObject()

            // Builds
            // {"s3":{srcKey,dstKey,bucket},"category":"chat","appVersion":"Android-<appVersion>"}.
            json.apply {
                put("s3", s3.apply {
                    put("srcKey", srcKey)
                    put("dstKey", dstKey)
                    put("bucket", bucket)
                })
                put("category", "chat")
                put("appVersion", "Android-$appVersion")
            }

            // undo JSONObject's escaping of slashes
            val requestBody = json.toString().replace("\\/", "/")
                .toRequestBody("application/json".toMediaType())

            val response: String = attachService.createThumbnail(requestBody)

            // The match is case-insensitive and checks for a substring, so "SUCCESS" also counts.
            // Any other text gives an Error that wraps an Exception with no message.
            if (response.contains("success", true)) {
                Result.Success(Unit)
            } else {
                Result.Error(Exception())
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Either bound may be omitted. A null DateTime stays null in the request, and a non-null one
     * is sent as a formatted string.
     */
    suspend fun getMessageList(
        id: Long,
        afterAt: DateTime? = null,
        beforeAt: DateTime? = null
    ): Result<List<Message>> = setResult {
        messageService.getMessageList(
            MessageListRequest(
                id = id,
                afterAt = afterAt?.let { dateTimeFormatter.print(it) },
                beforeAt = beforeAt?.let { dateTimeFormatter.print(it) },
            )
        ).result.messages
    }

    suspend fun getSupportedReactionList(): Result<List<Reaction.ReactionType>> = setResult {
        // On a cache hit no network call is made. On a miss, the list is stored only after the
        // call returns. If the call throws, the also block is skipped and the cache stays null.
        cachedSupportedReactionList ?: messageService.getSupportedReactionList().result.reactions.also {
            cachedSupportedReactionList = it
        }
    }

    suspend fun prepareAttach(
        extensionList: List<String>,
        id: Long
    ): Result<List<Attachment>> = setResult {
        // Sends the file extensions together with the id and returns the Attachment entries from
        // the response.
        messageService.prepareAttach(
            UploadAttachRequest(
                id = id,
                extensions = extensionList
            )
        ).result.attachments
    }

    suspend fun recallMessage(id: Long, messageId: Long): Result<Unit> = setResult {
        messageService.recallMessage(
            RecallMessageRequest(
                id = id,
                messageId = messageId
            )
        ).result
    }

    /**
     * Calls the same endpoint as saveNotice with a null messageId. Clearing the notice is
     * expressed by sending no message id.
     */
    suspend fun removeNotice(id: Long): Result<Unit> = setResult {
        messageService.saveNotice(
            SaveNoticeRequest(
                id = id,
                messageId = null
            )
        ).result
    }

    suspend fun removeReaction(
        id: Long,
        messageId: Long,
        type: Reaction.ReactionType
    ): Result<Unit> = setResult {
        // Sends the same request shape as saveReaction. Only the service method that is called
        // differs.
        messageService.removeReaction(
            UpdateReactionRequest(
                id = id,
                messageId = messageId,
                name = type
            )
        ).result
    }

    suspend fun reportMessage(
        id: Long,
        messageId: Long,
        reason: Int
    ): Result<Unit> = setResult {
        messageService.reportMessage(
            ReportMessageRequest(
                id = id,
                messageId = messageId,
                reason = reason
            )
        ).result
    }

    /**
     * Sends the body unchanged to the given signed URL. No JSON wrapping or response check happens
     * here.
     */
    suspend fun saveAttachToS3(
        url: String,
        body: RequestBody
    ): Result<Unit> = setResult {
        attachService.saveAttachToS3BySignedUrl(
            url = url,
            body = body
        )
    }

    suspend fun saveNotice(id: Long, messageId: Long): Result<Unit> = setResult {
        messageService.saveNotice(
            SaveNoticeRequest(
                id = id,
                messageId = messageId
            )
        ).result
    }

    suspend fun saveReaction(
        id: Long,
        messageId: Long,
        type: Reaction.ReactionType
    ): Result<Unit> = setResult {
        messageService.saveReaction(
            UpdateReactionRequest(
                id = id,
                messageId = messageId,
                name = type
            )
        ).result
    }

    suspend fun sendImageMessage(
        id: Long,
        images: List<String>,
        reqId: Long
    ): Result<Unit> = setResult {
        // reqId is sent as the nonce.
        messageService.sendImageMessage(
            SendImageMessageRequest(
                id = id,
                images = images,
                nonce = reqId
            )
        ).result
    }

    suspend fun sendTextMessage(
        id: Long,
        text: String,
        reqId: Long,
        replyTargetMessageId: Long?
    ): Result<Unit> = setResult {
        // reqId is sent as the nonce. replyTargetMessageId may be null when the message is not a
        // reply.
        messageService.sendTextMessage(
            SendTextMessageRequest(
                id = id,
                text = text,
                nonce = reqId,
                replyTargetMessageId = replyTargetMessageId
            )
        ).result
    }

    suspend fun updateLastReadMessageCreatedAt(
        id: Long,
        lastReadMessageCreatedAt: DateTime
    ): Result<Unit> = setResult {
        // The timestamp is formatted with the shared formatter, so it uses the same pattern as the
        // list bounds.
        messageService.updateLastReadMessageCreatedAt(
            UpdateReadMessageCreatedAtRequest(
                id = id,
                lastReadMessageCreatedAt = dateTimeFormatter.print(lastReadMessageCreatedAt)
            )
        ).result
    }

    suspend fun updateMessageCookie(id: Long): Result<Unit> = setResult {
        // The request carries only the id.
        messageService.updateCookie(
            UpdateMessageCookieRequest(
                id = id
            )
        ).result
    }

}
