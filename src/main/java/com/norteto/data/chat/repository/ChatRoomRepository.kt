/*
 * Serves as the single entry point for two kinds of chat room work: server actions and per-room
 * notice state kept on the device. Each server method wraps its ids and flags in a request model,
 * calls the matching ChatRoomService method, and passes the response's result field through
 * setResult to get a Result. Notice state is read and written synchronously through
 * PreferencesProvider under keys that include the room id, so each room keeps its own values. The
 * two groups share no state and need no call order.
 */
package com.norteto.data.chat.repository

import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.chat.model.JoinRequestList
import com.norteto.data.chat.model.request.KickProfileRequest
import com.norteto.data.chat.model.request.ManageJoinRequestRequest
import com.norteto.data.chat.model.request.RoomIdRequest
import com.norteto.data.chat.model.request.TransferModeratorRequest
import com.norteto.data.chat.model.request.UnkickProfileRequest
import com.norteto.data.chat.model.request.UpdateBlockUserRequest
import com.norteto.data.chat.model.request.UpdateRoomIsApprovalRequiredRequest
import com.norteto.data.chat.model.request.UpdateRoomNotificationRequest
import com.norteto.data.chat.service.ChatRoomService
import com.norteto.data.core.PreferencesProvider
import com.norteto.data.core.Result
import com.norteto.data.core.setResult

/**
 * Both collaborators come in through the constructor, and the repository keeps no mutable fields,
 * so one instance can serve every room.
 */
class ChatRoomRepository(
    private val chatRoomService: ChatRoomService,
    private val preferencesProvider: PreferencesProvider
) {
    companion object {
        /**
         * The key is built as prefix, hyphen, room id; room 42 gives
         * "chat_room_notice_collapsed-42".
         */
        private const val KEY_CHAT_ROOM_NOTICE_COLLAPSED = "chat_room_notice_collapsed"
        /**
         * Built the same way as the collapsed key, so the two values for one room never share a
         * key.
         */
        private const val KEY_CHAT_ROOM_NOTICE_LAST_READ = "chat_room_notice_last_read"
    }

    /**
     * Takes the join request id rather than a room id; rejectJoinRoom sends the same request
     * model.
     */
    suspend fun acceptJoinRoom(requestId: Long): Result<Unit> =
        setResult { chatRoomService.acceptJoinRoom(ManageJoinRequestRequest(requestId)).result }

    /**
     * Strips the JoinRequestList wrapper so callers get only its requests list.
     */
    suspend fun getJoinRoomRequestList(roomId: Long): Result<List<JoinRequestList.JoinRequest>> =
        setResult { chatRoomService.getJoinRoomRequestList(RoomIdRequest(roomId)).result.requests }

    suspend fun getKickedUserList(roomId: Long): Result<List<ChatRoomProfile>> =
        setResult { chatRoomService.getKickedUserList(RoomIdRequest(roomId)).result.profiles }

    /**
     * Reads local storage only, hence not suspending; the value for an unset key is whatever
     * PreferencesProvider.getInt returns.
     */
    fun getLastReadNoticeSeq(roomId: Long): Int =
        preferencesProvider.getInt("$KEY_CHAT_ROOM_NOTICE_LAST_READ-$roomId")

    suspend fun getRoomDetail(roomId: Long): Result<ChatRoom> =
        setResult { chatRoomService.getRoomDetail(RoomIdRequest(roomId)).result }

    fun isNoticeCollapsed(roomId: Long): Boolean =
        preferencesProvider.getBoolean("$KEY_CHAT_ROOM_NOTICE_COLLAPSED-$roomId")

    suspend fun kickUser(roomId: Long, profileId: Long): Result<Unit> =
        setResult { chatRoomService.kickProfile(KickProfileRequest(roomId, profileId)).result }

    suspend fun leaveRoom(roomId: Long): Result<Unit> =
        setResult { chatRoomService.leaveRoom(RoomIdRequest(roomId)).result }

    suspend fun rejectJoinRoom(requestId: Long): Result<Unit> =
        setResult { chatRoomService.rejectJoinRoom(ManageJoinRequestRequest(requestId)).result }

    suspend fun removeRoom(roomId: Long): Result<Unit> =
        setResult { chatRoomService.removeRoom(RoomIdRequest(roomId)).result }

    suspend fun transferModerator(roomId: Long, profileId: Long): Result<Unit> =
        setResult { chatRoomService.transferModerator(TransferModeratorRequest(roomId, profileId)).result }

    suspend fun unkickUser(roomId: Long, profileId: Long): Result<Unit> =
        setResult { chatRoomService.unkickProfile(UnkickProfileRequest(roomId, profileId)).result }

    /**
     * Sends the whole blocked list in one request, exactly as given, including an empty list.
     */
    suspend fun updateBlockUserList(roomId: Long, blockedProfileIdList: List<Long>): Result<Unit> =
        setResult { chatRoomService.updateBlockUserList(UpdateBlockUserRequest(roomId, blockedProfileIdList)).result }

    /**
     * Must build the same key as getLastReadNoticeSeq, or reads would miss what was written here.
     */
    fun updateLastReadNoticeSeq(roomId: Long, seq: Int) {
        preferencesProvider.putInt("$KEY_CHAT_ROOM_NOTICE_LAST_READ-$roomId", seq)
    }

    /**
     * Pairs with isNoticeCollapsed, which reads the same per-room key.
     */
    fun updateNoticeCollapsedState(roomId: Long, collapsed: Boolean) {
        preferencesProvider.putBoolean("$KEY_CHAT_ROOM_NOTICE_COLLAPSED-$roomId", collapsed)
    }

    suspend fun updateRoomIsApprovalRequired(roomId: Long, isApprovalRequired: Boolean): Result<Unit> =
        setResult {
            chatRoomService.updateRoomIsApprovalRequiredRequest(
                UpdateRoomIsApprovalRequiredRequest(roomId, isApprovalRequired)
            ).result
        }

    suspend fun updateRoomNotification(roomId: Long, isNotificationAllowed: Boolean): Result<Unit> =
        setResult {
            chatRoomService.updateRoomNotification(
                UpdateRoomNotificationRequest(roomId, isNotificationAllowed)
            ).result
        }
}
