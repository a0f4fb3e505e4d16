/*
 * Declares the Retrofit calls that act on one room. They accept or reject join requests, list
 * requests and kicked users, read details, kick and unkick, leave, remove, move the moderator
 * role, and change block, approval and notification settings. Each is a suspend POST whose body
 * object is written by the client's converter. Calls without a payload return CompleteResponse.
 */
package com.norteto.data.chat.service

import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.JoinRequestList
import com.norteto.data.chat.model.Profiles
import com.norteto.data.chat.model.request.KickProfileRequest
import com.norteto.data.chat.model.request.ManageJoinRequestRequest
import com.norteto.data.chat.model.request.RoomIdRequest
import com.norteto.data.chat.model.request.TransferModeratorRequest
import com.norteto.data.chat.model.request.UnkickProfileRequest
import com.norteto.data.chat.model.request.UpdateBlockUserRequest
import com.norteto.data.chat.model.request.UpdateRoomIsApprovalRequiredRequest
import com.norteto.data.chat.model.request.UpdateRoomNotificationRequest
import com.norteto.data.core.response.BaseResponse
import com.norteto.data.core.response.CompleteResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Chat host: one room the user is in (details, members, join requests, settings).
 */
interface ChatRoomService {
    /**
     * Accept and reject share ManageJoinRequestRequest, so only the path decides the outcome of a
     * request.
     */
    @POST("/room/join/accept")
    suspend fun acceptJoinRoom(@Body request: ManageJoinRequestRequest): CompleteResponse

    @POST("/room/join/reject")
    suspend fun rejectJoinRoom(@Body request: ManageJoinRequestRequest): CompleteResponse

    /**
     * This call and the next two reads take just a RoomIdRequest, like leave and remove do.
     */
    @POST("/room/join/request/list")
    suspend fun getJoinRoomRequestList(@Body request: RoomIdRequest): BaseResponse<JoinRequestList>

    @POST("/room/kicked/list")
    suspend fun getKickedUserList(@Body request: RoomIdRequest): BaseResponse<Profiles>

    @POST("/room/detail")
    suspend fun getRoomDetail(@Body request: RoomIdRequest): BaseResponse<ChatRoom>

    /**
     * Kick and unkick use separate request types, KickProfileRequest and UnkickProfileRequest.
     */
    @POST("/room/kick")
    suspend fun kickProfile(@Body request: KickProfileRequest): CompleteResponse

    @POST("/room/unkick")
    suspend fun unkickProfile(@Body request: UnkickProfileRequest): CompleteResponse

    /**
     * Leaving and removing post the same RoomIdRequest, so the path alone tells the server which
     * one is meant.
     */
    @POST("/room/leave")
    suspend fun leaveRoom(@Body request: RoomIdRequest): CompleteResponse

    @POST("/room/remove")
    suspend fun removeRoom(@Body request: RoomIdRequest): CompleteResponse

    @POST("/room/moderator/transfer")
    suspend fun transferModerator(@Body request: TransferModeratorRequest): CompleteResponse

    @POST("/room/block/update")
    suspend fun updateBlockUserList(@Body request: UpdateBlockUserRequest): CompleteResponse

    @POST("/room/approval/update")
    suspend fun updateRoomIsApprovalRequiredRequest(
        @Body request: UpdateRoomIsApprovalRequiredRequest
    ): CompleteResponse

    @POST("/room/notification/update")
    suspend fun updateRoomNotification(@Body request: UpdateRoomNotificationRequest): CompleteResponse
}
