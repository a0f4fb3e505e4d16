/*
 * Declares the Retrofit calls for rooms as a list: checking a room name, reading room info and the
 * user's or all rooms, joining, creating a room in one of three kinds, and editing a room or a
 * profile. Every method is a suspend POST, and Retrofit writes the @Body object through the
 * client's converter. A method without a parameter posts no body. Methods that only report success
 * return CompleteResponse, and the rest wrap their payload in BaseResponse. A non-2xx status makes
 * the call throw an HttpException, and a network failure throws an IOException, instead of
 * returning.
 */
package com.norteto.data.chat.service

import com.norteto.data.chat.model.ChatRoomInfo
import com.norteto.data.chat.model.ChatRoomUpdate
import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.model.PrepareProfile
import com.norteto.data.chat.model.SaveChatRoomResponse
import com.norteto.data.chat.model.TotalChatRoomList
import com.norteto.data.chat.model.request.CheckRoomNameRequest
import com.norteto.data.chat.model.request.FindRoomInfoRequest
import com.norteto.data.chat.model.request.GetTotalChatRoomRequest
import com.norteto.data.chat.model.request.JoinApprovalRequiredRequest
import com.norteto.data.chat.model.request.JoinChatRoomRequest
import com.norteto.data.chat.model.request.PrepareImageRequest
import com.norteto.data.chat.model.request.SaveForeignerChatRoomRequest
import com.norteto.data.chat.model.request.SaveNicknameChatRoomRequest
import com.norteto.data.chat.model.request.SaveRealnameChatRoomRequest
import com.norteto.data.chat.model.request.UpdateChatRoomExceptJoinConditionRequest
import com.norteto.data.chat.model.request.UpdateChatRoomRequest
import com.norteto.data.chat.model.request.UpdateProfileRequest
import com.norteto.data.core.response.BaseResponse
import com.norteto.data.core.response.CompleteResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Chat host: finding, joining, creating and editing group chat rooms.
 */
interface ChatRoomListService {
    /**
     * The answer comes only as a CompleteResponse, with no payload type of its own.
     */
    @POST("/room/name/check")
    suspend fun checkRoomName(@Body request: CheckRoomNameRequest): CompleteResponse

    @POST("/room/info")
    suspend fun findRoomInfo(@Body request: FindRoomInfoRequest): BaseResponse<ChatRoomInfo>

    @POST("/room/my/list")
    suspend fun getMyChatRoomList(): BaseResponse<MyChatRoomList>

    @POST("/room/list")
    suspend fun getTotalChatRoomList(@Body request: GetTotalChatRoomRequest): BaseResponse<TotalChatRoomList>

    /**
     * Joining and asking to join are separate paths with separate body types: JoinChatRoomRequest
     * here and JoinApprovalRequiredRequest below.
     */
    @POST("/room/join")
    suspend fun joinChatRoom(@Body request: JoinChatRoomRequest): CompleteResponse

    @POST("/room/join/request")
    suspend fun requestToJoinChatRoom(@Body request: JoinApprovalRequiredRequest): CompleteResponse

    /**
     * Takes no body, unlike the two image prepare calls below, which share PrepareImageRequest and
     * differ only by path.
     */
    @POST("/room/profile/prepare")
    suspend fun prepareProfile(): BaseResponse<PrepareProfile>

    @POST("/room/profile/image/prepare")
    suspend fun prepareProfileImage(@Body request: PrepareImageRequest): BaseResponse<PrepareImage>

    @POST("/room/image/prepare")
    suspend fun prepareRoomImage(@Body request: PrepareImageRequest): BaseResponse<PrepareImage>

    /**
     * The three save paths each take their own request type, and all of them answer with
     * SaveChatRoomResponse.
     */
    @POST("/room/save/foreigner")
    suspend fun saveForeignerChatRoom(@Body request: SaveForeignerChatRoomRequest): BaseResponse<SaveChatRoomResponse>

    @POST("/room/save/nickname")
    suspend fun saveNicknameChatRoom(@Body request: SaveNicknameChatRoomRequest): BaseResponse<SaveChatRoomResponse>

    @POST("/room/save/realname")
    suspend fun saveRealnameChatRoom(@Body request: SaveRealnameChatRoomRequest): BaseResponse<SaveChatRoomResponse>

    /**
     * The two update paths answer with different ChatRoomUpdate variants, IncludeJoinCondition
     * here and ExceptJoinCondition below, so the path the caller picks fixes the result type.
     */
    @POST("/room/update")
    suspend fun updateChatRoom(@Body request: UpdateChatRoomRequest): BaseResponse<ChatRoomUpdate.IncludeJoinCondition>

    @POST("/room/update/info")
    suspend fun updateChatRoomExceptJoinCondition(
        @Body request: UpdateChatRoomExceptJoinConditionRequest
    ): BaseResponse<ChatRoomUpdate.ExceptJoinCondition>

    @POST("/room/profile/update")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): CompleteResponse
}
