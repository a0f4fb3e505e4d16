package com.norteto.data.chat

import com.norteto.data.chat.model.ChatMessageBadge
import com.norteto.data.chat.model.ChatRoomInfo
import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.chat.model.TotalChatRoomList
import com.norteto.data.chat.model.request.FindRoomInfoRequest
import com.norteto.data.chat.model.request.GetTotalChatRoomRequest
import com.norteto.data.chat.model.request.JoinChatRoomRequest
import com.norteto.data.chat.model.request.LeaveChatRoomRequest
import com.norteto.data.chat.model.request.UpdateChatRoomNotificationRequest
import com.norteto.data.chat.model.request.UpdateProfileRequest
import com.norteto.shared.data.Result
import com.norteto.shared.data.setResult
import com.norteto.shared.data.response.CompleteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ChatRoomListRepository(
    private val chatRoomListService: ChatRoomListService,
    private val chatUnreadService: ChatUnreadService
) {
    suspend fun findChatBadge(): Result<ChatMessageBadge> {
        return setResult { chatUnreadService.findChatBadge().result }
    }

    fun flowChatRoomInfo(
        roomId: Long? = null,
        roomCode: String? = null
    ): Flow<Result<ChatRoomInfo>> {
        return flow {
            // Without an id or a code there is nothing to look up, so nothing is emitted
            if(roomId == null && roomCode == null) return@flow
            val request = FindRoomInfoRequest(
                roomCode = roomCode,
                roomId = roomId
            )

            val response = chatRoomListService.findRoomInfo(request)

            emit(Result.Success(response.result))
        }
            .catch { e ->
                emit(Result.Error(e))
            }
            .flowOn(Dispatchers.IO)
    }

    fun flowMyChatRoomList(): Flow<Result<MyChatRoomList>> {
        return flow {
            val response = chatRoomListService.getMyChatRoomList()
            emit(Result.Success(response.result))
        }.catch { e ->
            emit(Result.Error(e))
        }.flowOn(Dispatchers.IO)
    }

    fun flowTotalChatRoomList(
        request: GetTotalChatRoomRequest
    ): Flow<Result<TotalChatRoomList>> {
        return flow {
            val response = chatRoomListService.getTotalChatRoomList(request)
            emit(Result.Success(response.result))
        }.catch { e ->
            emit(Result.Error(e))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getChatUnreadCount(): Result<Int> {
        return setResult { chatRoomListService.getChatUnreadCount().result.unreadCount }
    }

    suspend fun joinNickNameChatRoom(
        roomId: Long,
        nickname: String?,
        imageName: String?
    ): Result<Unit> {
        return setResult {
            val request = JoinChatRoomRequest(
                roomId = roomId,
                nickname = nickname,
                imageName = imageName
            )

            chatRoomListService.joinChatRoom(
                joinChatRoomRequest = request
            ).result
        }
    }

    suspend fun joinRealNameChatRoom(
        roomId: Long
    ): Result<Unit> {
        return setResult {
            val request = JoinChatRoomRequest(
                roomId = roomId
            )

            chatRoomListService.joinChatRoom(
                joinChatRoomRequest = request
            ).result
        }
    }

    suspend fun leaveChatRoom(
        roomId: Long
    ): Result<CompleteResponse> {
        return setResult {
            chatRoomListService.leaveChatRoom(LeaveChatRoomRequest(roomId))
        }
    }

    suspend fun updateChatRoomNotification(
        roomId: Long,
        newState: Boolean
    ): Result<CompleteResponse> {
        return setResult {
            chatRoomListService.updateRoomNotification(UpdateChatRoomNotificationRequest(
                roomId = roomId,
                newState = newState
            ))
        }
    }

    suspend fun updateUserProfile(
        roomId: Long,
        nickname: String?,
        imageName: String?
    ): Result<CompleteResponse> {
        return setResult {
            chatRoomListService.updateProfile(UpdateProfileRequest(
                roomId = roomId,
                nickname = nickname,
                imageName = imageName
            ))
        }
    }
}
