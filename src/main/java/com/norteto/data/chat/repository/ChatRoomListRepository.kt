/*
 * Wraps chat room service calls in Result values for room lookup, room lists, joining, join
 * requests and profile updates. Room info is exposed as a Flow that runs on the IO dispatcher and
 * emits a failed lookup as Result.Error instead of throwing it. The other methods are suspend
 * functions that pass the service call through setResult. Each method builds its request object
 * from its arguments and unwraps the response's result field, except the profile update.
 */
package com.norteto.data.chat.repository

import com.norteto.data.chat.model.ChatRoomInfo
import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.chat.model.TotalChatRoomList
import com.norteto.data.chat.model.request.FindRoomInfoRequest
import com.norteto.data.chat.model.request.GetTotalChatRoomRequest
import com.norteto.data.chat.model.request.JoinApprovalRequiredRequest
import com.norteto.data.chat.model.request.JoinChatRoomRequest
import com.norteto.data.chat.model.request.UpdateProfileRequest
import com.norteto.data.chat.service.ChatRoomListService
import com.norteto.data.core.EnrollmentType
import com.norteto.data.core.Result
import com.norteto.data.core.response.CompleteResponse
import com.norteto.data.core.setResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ChatRoomListRepository(
    private val chatRoomListService: ChatRoomListService
) {

    /**
     * Emits at most one value: Success with the room, or Error if the service call throws. Either
     * an id or a code is enough, and both are sent when given.
     */
    fun flowChatRoomInfo(roomId: Long? = null, roomCode: String? = null): Flow<Result<ChatRoomInfo>> = flow<Result<ChatRoomInfo>> {
        // Nothing to look up without an id or a code: complete without emitting
        if (roomId == null && roomCode == null) { return@flow }
        val request = FindRoomInfoRequest(roomCode = roomCode, roomId = roomId)
        emit(Result.Success(chatRoomListService.findRoomInfo(request).result))
    }.catch {
        // catch only sees exceptions from the block above it, which also runs on IO because flowOn
        // follows.
        emit(Result.Error(it))
    }.flowOn(Dispatchers.IO)

    suspend fun getMyChatRoomList(): Result<MyChatRoomList> = setResult {
        chatRoomListService.getMyChatRoomList().result
    }

    suspend fun getTotalChatRoomList(
        index: Int,
        isJoinableOnly: Boolean,
        enrollmentType: EnrollmentType?,
        enterYear: Int?,
        schoolDeptIds: List<Int>?,
        isForeignerRoomOnly: Boolean
    ): Result<TotalChatRoomList> {
        return setResult {
            // A null department list is sent as an empty list, while the other filters are passed
            // as given, nulls included.
            val request = GetTotalChatRoomRequest(
                index,
                isJoinableOnly,
                enrollmentType,
                enterYear,
                schoolDeptIds.orEmpty(),
                isForeignerRoomOnly,
            )
            chatRoomListService.getTotalChatRoomList(request).result
        }
    }

    /** 닉네임 방 참여 */
    suspend fun joinNickNameChatRoom(roomId: Long, nickname: String?, imageName: String?): Result<Unit> {
        return setResult {
            val request = JoinChatRoomRequest(roomId, nickname, imageName)
            chatRoomListService.joinChatRoom(request).result
        }
    }

    /** 실명 방 참여 */
    suspend fun joinRealNameChatRoom(roomId: Long): Result<Unit> {
        return setResult {
            // Only the room id is set, so nickname and image fall to JoinChatRoomRequest's
            // defaults, unlike the nickname join.
            val request = JoinChatRoomRequest(roomId)
            chatRoomListService.joinChatRoom(request).result
        }
    }

    suspend fun requestToJoinChatRoom(roomId: Long, introduction: String?): Result<Unit> {
        return setResult {
            val request = JoinApprovalRequiredRequest(roomId, introduction)
            // Rooms that need approval use a separate endpoint, which takes the optional
            // introduction.
            chatRoomListService.requestToJoinChatRoom(request).result
        }
    }

    suspend fun updateChatRoomProfile(
        roomId: Long,
        nickname: String?,
        imageName: String?,
    ): Result<CompleteResponse> {
        return setResult {
            val request = UpdateProfileRequest(roomId, nickname, imageName)
            // The whole CompleteResponse is returned instead of a result field, so callers receive
            // the response object itself.
            chatRoomListService.updateProfile(request)
        }
    }
}
