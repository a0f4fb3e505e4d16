/*
 * Wraps the chat room and attachment services so that callers receive a Result instead of raw
 * responses. Most suspend methods follow one shape: they build a request object from their
 * arguments, call the matching ChatRoomService endpoint inside setResult, and return the payload
 * from the response's result field. The exception is createThumbnail, which builds its JSON body
 * by hand and sets Success or Error itself. The only shared mutable state is the opened-room flow:
 * openRoom writes it, closeRoom clears it, and getOpenedRoomId reads it. Timestamps sent to the
 * server all go through one shared formatter.
 */
package com.norteto.data.chat

import com.norteto.data.chat.model.Attachment
import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.Message
import com.norteto.data.chat.model.UserProfile
import com.norteto.data.chat.model.request.GetKickedUserListRequest
import com.norteto.data.chat.model.request.KickProfileRequest
import com.norteto.data.chat.model.request.LeaveRoomRequest
import com.norteto.data.chat.model.request.MessageListRequest
import com.norteto.data.chat.model.request.RecallMessageRequest
import com.norteto.data.chat.model.request.RemoveRoomRequest
import com.norteto.data.chat.model.request.ReportMessageRequest
import com.norteto.data.chat.model.request.RoomDetailRequest
import com.norteto.data.chat.model.request.SendImageMessageRequest
import com.norteto.data.chat.model.request.SendTextMessageRequest
import com.norteto.data.chat.model.request.TransferModeratorRequest
import com.norteto.data.chat.model.request.UnkickProfileRequest
import com.norteto.data.chat.model.request.UpdateBlockUserRequest
import com.norteto.data.chat.model.request.UpdateReadMessageCreatedAtRequest
import com.norteto.data.chat.model.request.UpdateRoomCookieRequest
import com.norteto.data.chat.model.request.UpdateRoomNotificationRequest
import com.norteto.data.chat.model.request.UploadAttachRequest
import com.norteto.shared.data.Result
import com.norteto.shared.data.setResult
import com.norteto.shared.data.service.AttachService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject

/**
 * Apart from the opened-room flow, the repository holds no state between calls, so concurrent
 * suspend calls do not interfere with each other here.
 */
class ChatRoomRepository(
    private val chatRoomService: ChatRoomService,
    private val attachService: AttachService,
) {
    /**
     * Holds the key and room id of the room that is currently open, or null when no room is open;
     * only openRoom and closeRoom write it.
     */
    private val _openedRoomChangedFlow: MutableStateFlow<Pair<String, Long>?> =
        MutableStateFlow(null)
    /**
     * Read-only view for collectors. Because StateFlow conflates equal values, opening the same
     * key and room id twice in a row emits only once.
     */
    val openedRoomChangedFlow: StateFlow<Pair<String, Long>?> =
        _openedRoomChangedFlow.asStateFlow()

    /**
     * Prints with millisecond precision and no zone or offset, in the DateTime's own zone. Two
     * instants given in different zones therefore produce different strings.
     */
    private val dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS")

    suspend fun getKickedUserList(
        roomId: Long,
    ): Result<List<UserProfile>> = setResult {
        val request = GetKickedUserListRequest(
            roomId = roomId,
        )
        chatRoomService.getKickedUserList(request = request).result.profiles
    }

    /**
     * Each bound is formatted only when given; a null bound stays null in the request, so the call
     * can be open-ended on either side.
     */
    suspend fun getMessageList(
        roomId: Long,
        afterAt: DateTime? = null,
        beforeAt: DateTime? = null,
    ): Result<List<Message>> = setResult {
        val request = MessageListRequest(
            roomId = roomId,
            afterAt = afterAt?.let { dateTimeFormatter.print(it) },
            beforeAt = beforeAt?.let { dateTimeFormatter.print(it) },
        )
        chatRoomService.getMessageList(request = request).result.messages
    }

    suspend fun getRoomDetail(
        roomId: Long,
    ): Result<ChatRoom> = setResult {
        val request = RoomDetailRequest(
            roomId = roomId,
        )
        chatRoomService.getRoomDetail(request = request).result
    }


    suspend fun kickUser(
        roomId: Long,
        profileId: Long,
    ): Result<Unit> = setResult {
        val request = KickProfileRequest(
            roomId = roomId,
            profileId = profileId,
        )
        chatRoomService.kickProfile(request = request).result
    }

    suspend fun leaveRoom(
        roomId: Long,
    ): Result<Unit> = setResult {
        val request = LeaveRoomRequest(
            roomId = roomId,
        )
        chatRoomService.leaveRoom(request = request).result
    }

    /**
     * Clearing to null makes getOpenedRoomId return null until openRoom is called again.
     */
    fun closeRoom() {
        _openedRoomChangedFlow.value = null
    }

    /**
     * Sends the list of extensions together with the room id and returns whatever attachments the
     * response lists, without checking that their count matches the extensions.
     */
    suspend fun prepareAttach(
        extensionList: List<String>,
        roomId: Long,
    ): Result<List<Attachment>> = setResult {
        val request = UploadAttachRequest(extensionList, roomId)
        chatRoomService.prepareAttach(request = request).result.attachments
    }

    suspend fun recallMessage(
        roomId: Long,
        messageId: Long,
    ): Result<Unit> = setResult {
        val request = RecallMessageRequest(
            roomId = roomId,
            messageId = messageId,
        )
        chatRoomService.recallMessage(request = request).result
    }

    suspend fun removeRoom(
        roomId: Long,
    ): Result<Unit> = setResult {
        val request = RemoveRoomRequest(
            roomId = roomId,
        )
        chatRoomService.removeRoom(request = request).result
    }

    suspend fun reportMessage(
        roomId: Long,
        messageId: Long,
        reason: Int,
    ): Result<Unit> = setResult {
        val request = ReportMessageRequest(
            roomId = roomId,
            messageId = messageId,
            reason = reason,
        )
        chatRoomService.reportMessage(request = request).result
    }

    /**
     * Passes the body and URL straight to the attach service, and setResult turns any thrown
     * exception into the Result.
     */
    suspend fun saveAttachToS3(
        url: String,
        body: RequestBody,
    ): Result<Unit> = setResult {
        attachService.saveAttachToS3BySignedUrl(url, body)
    }

    /**
     * Does not use setResult; the try/catch below produces the Result, so exceptions thrown here
     * never escape to the caller.
     */
    suspend fun createThumbnail(srcKey: String, dstKey: String, bucket: String): Result<Unit> {
        return try {
            // The keys nest under "s3", so the body has the shape
            // {"s3":{"srcKey":...,"dstKey":...,"bucket":...}}.
            val s3 = JSONObject().apply {
                put("srcKey", srcKey)
                put("dstKey", dstKey)
                put("bucket", bucket)
            }
            val request = JSONObject().apply {
                put("s3", s3)
            }

            // JSONObject escapes slashes; the server expects them unescaped
            val body: RequestBody = RequestBody.create(
                "application/json".toMediaType(),
                request.toString().replace("\\/", "/"),
            )
            // The response is handled as plain text, not parsed as JSON.
            val response = attachService.createThumbnail(body)
            // This is a substring test, so any response text containing "success" anywhere counts
            // as Success.
            if (response.contains("success")) {
                Result.Success(Unit)
            } else {
                // Carries an Exception with no message, so callers cannot tell which response text
                // caused the failure.
                Result.Error(Exception())
            }
        } catch (e: Exception) {
            // Catches errors from building the JSON as well as from the network call.
            Result.Error(e)
        }
    }

    /**
     * The reqId is forwarded unchanged; this method neither generates nor checks it.
     */
    suspend fun sendImageMessage(
        roomId: Long,
        images: List<String>,
        reqId: Long,
    ): Result<Unit> = setResult {
        val request = SendImageMessageRequest(
            roomId = roomId,
            images = images,
            reqId = reqId,
        )
        chatRoomService.sendImageMessage(request = request).result
    }

    suspend fun sendTextMessage(
        roomId: Long,
        text: String,
        reqId: Long,
    ): Result<Unit> = setResult {
        val request = SendTextMessageRequest(
            roomId = roomId,
            text = text,
            reqId = reqId,
        )
        chatRoomService.sendTextMessage(request = request).result
    }

    suspend fun transferModerator(
        roomId: Long,
        profileId: Long,
    ): Result<Unit> = setResult {
        val request = TransferModeratorRequest(
            roomId = roomId,
            profileId = profileId,
        )
        chatRoomService.transferModerator(request = request).result
    }

    suspend fun unkickUser(
        roomId: Long,
        profileId: Long,
    ): Result<Unit> = setResult {
        val request = UnkickProfileRequest(
            roomId = roomId,
            profileId = profileId,
        )
        chatRoomService.unkickProfile(request = request).result
    }

    suspend fun updateBlockUserList(
        roomId: Long,
        blockedProfileIdList: List<Long>,
    ): Result<Unit> = setResult {
        val request = UpdateBlockUserRequest(
            roomId = roomId,
            blockedProfileIdList = blockedProfileIdList,
        )
        chatRoomService.updateBlockUserList(request = request).result
    }

    /**
     * Formatted with the same pattern as the message-list bounds, so both values are printed the
     * same way.
     */
    suspend fun updateLastReadMessageCreatedAt(
        roomId: Long,
        lastReadMessageCreatedAt: DateTime,
    ): Result<Unit> = setResult {
        val request = UpdateReadMessageCreatedAtRequest(
            roomId = roomId,
            readMsgCreateAt = dateTimeFormatter.print(lastReadMessageCreatedAt),
        )
        chatRoomService.updateLastReadMessageCreatedAt(request = request).result
    }

    suspend fun updateRoomCookie(
        roomId: Long,
    ): Result<Unit> = setResult {
        val request = UpdateRoomCookieRequest(
            roomId = roomId,
        )
        chatRoomService.updateCookie(request = request).result
    }

    suspend fun updateRoomNotification(
        roomId: Long,
        isNotificationAllowed: Boolean,
    ): Result<Unit> = setResult {
        val request = UpdateRoomNotificationRequest(
            roomId = roomId,
            notification = isNotificationAllowed,
        )
        chatRoomService.updateRoomNotification(request = request).result
    }

    /**
     * Replaces any earlier pair, so only one room is tracked as open at a time.
     */
    fun openRoom(key: String, roomId: Long) {
        _openedRoomChangedFlow.value = key to roomId
    }

    /**
     * Reads the flow's current value without suspending; it returns null both before any openRoom
     * call and after closeRoom.
     */
    fun getOpenedRoomId(): Long? = openedRoomChangedFlow.value?.second
}
