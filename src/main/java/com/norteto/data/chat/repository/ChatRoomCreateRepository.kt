/*
 * Builds request objects for creating and editing group chat rooms and sends them through
 * ChatRoomListService, and uploads a local JPEG file through AttachService. Every public method
 * runs its body inside setResult, which turns the service's `result` into a `Result` for the
 * caller. The image calls are separate steps: prepareProfileImage or prepareRoomImage returns a
 * PrepareImage, and saveAttachToS3 uploads a file to a URL the caller supplies. The three save
 * methods differ in payload: the foreigner request has a nationality condition, the nickname
 * request has a moderator, and the realname request has visible profiles and an approval flag.
 */
package com.norteto.data.chat.repository

import com.norteto.data.chat.model.ChatRoomUpdate
import com.norteto.data.chat.model.EnterYears
import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.model.PrepareProfile
import com.norteto.data.chat.model.SaveChatRoomResponse
import com.norteto.data.chat.model.request.CheckRoomNameRequest
import com.norteto.data.chat.model.request.ModeratorRequest
import com.norteto.data.chat.model.request.PrepareImageRequest
import com.norteto.data.chat.model.request.RoomJoinConditionRequest
import com.norteto.data.chat.model.request.SaveForeignerChatRoomRequest
import com.norteto.data.chat.model.request.SaveNicknameChatRoomRequest
import com.norteto.data.chat.model.request.SaveRealnameChatRoomRequest
import com.norteto.data.chat.model.request.UpdateChatRoomExceptJoinConditionRequest
import com.norteto.data.chat.model.request.UpdateChatRoomRequest
import com.norteto.data.chat.service.ChatRoomListService
import com.norteto.data.core.Result
import com.norteto.data.core.JpegRequestBody
import com.norteto.data.core.service.AttachService
import com.norteto.data.core.setResult
import java.io.File

/**
 * Holds only the two injected services and no other state, so the repository puts no order on its
 * own calls.
 */
class ChatRoomCreateRepository(
    private val chatRoomListService: ChatRoomListService,
    private val attachService: AttachService
) {

    //단체채팅 추가 및 수정
    suspend fun checkRoomName(
        name: String
    ): Result<Unit> = setResult {
        // The name is wrapped in a request body, and the call returns Unit, so the caller learns
        // the outcome only through the Result wrapper.
        val body = CheckRoomNameRequest(name)
        chatRoomListService.checkRoomName(body).result
    }

    suspend fun prepareProfile(): Result<PrepareProfile> = setResult {
        chatRoomListService.prepareProfile().result
    }
    suspend fun prepareProfileImage(roomId: Long?): Result<PrepareImage> = setResult {
        // roomId is passed through unchanged, including null, and the room-image variant below
        // builds the same request body.
        val body = PrepareImageRequest(roomId)
        chatRoomListService.prepareProfileImage(body).result
    }

    suspend fun prepareRoomImage(roomId: Long?): Result<PrepareImage> = setResult {
        val body = PrepareImageRequest(roomId)
        chatRoomListService.prepareRoomImage(body).result
    }

    suspend fun saveAttachToS3(attachmentUrl: String, imagePath: String, size: Int): Result<Unit> = setResult {
        // The path is opened as a File without any existence check here, so a bad path only shows
        // up when the body is sent.
        val file = File(imagePath)
        val jpegRequestBody = JpegRequestBody(file, true, size)
        // The upload's return value is discarded and Unit is returned, so the Result only shows
        // whether this call completed.
        attachService.saveAttachToS3BySignedUrl(url = attachmentUrl, body = jpegRequestBody)
        Unit
    }

    suspend fun saveForeignerRoom(
        name: String,
        seed: String,
        profileTypeToString: String,
        imageName: String?,
        description: String,
        userNickname: String,
        userImageName: String?,
        nationality: String?
    ): Result<SaveChatRoomResponse> = setResult {
        // The foreigner request uses its own nested Moderator and JoinCondition types instead of
        // the shared ModeratorRequest and RoomJoinConditionRequest that the other save methods
        // use.
        val moderatorRequest =
            SaveForeignerChatRoomRequest.Moderator(
                nickname = userNickname,
                imageName = userImageName
            )
        // nationality may be null, and it is sent as the only join condition for this room type.
        val joinConditionRequest =
            SaveForeignerChatRoomRequest.JoinCondition(
                nationality = nationality
            )
        val request = SaveForeignerChatRoomRequest(
            name = name,
            seed = seed,
            profileType = profileTypeToString,
            imageName = imageName,
            description = description,
            moderator = moderatorRequest,
            joinCondition = joinConditionRequest
        )

        chatRoomListService.saveForeignerChatRoom(request).result
    }

    suspend fun saveNicknameChatRoom(
        name: String,
        seed: String,
        profileTypeToString: String,
        imageName: String?,
        description: String,
        schoolDeptList: List<Int>,
        enterYears: EnterYears,
        enrollments: List<Int>,
        userNickname: String,
        userImageName: String?
    ): Result<SaveChatRoomResponse> = setResult {
        // An empty department list is sent as null rather than as an empty list; for example,
        // emptyList() becomes null, while [3, 7] stays [3, 7]. The enrollments list is sent as
        // given, even when empty.
        val joinConditionRequest = RoomJoinConditionRequest(
            schoolDepts = schoolDeptList.ifEmpty { null },
            enterYears = enterYears,
            enrollments = enrollments,
        )
        val moderatorRequest = ModeratorRequest(
            nickname = userNickname,
            imageName = userImageName
        )
        // Both profileType and the moderator's nickname and image come straight from the
        // arguments, with no checks here.
        val request = SaveNicknameChatRoomRequest(
            name = name,
            seed = seed,
            profileType = profileTypeToString,
            imageName = imageName,
            description = description,
            joinCondition = joinConditionRequest,
            moderator = moderatorRequest
        )

        chatRoomListService.saveNicknameChatRoom(request).result
    }

    suspend fun saveRealnameChatRoom(
        name: String,
        seed: String,
        profileTypeToString: String,
        imageName: String?,
        description: String,
        schoolDeptList: List<Int>,
        enterYears: EnterYears,
        enrollments: List<Int>,
        visibleProfiles: List<String>,
        isApprovalRequired: Boolean,
    ): Result<SaveChatRoomResponse> = setResult {
        // The same empty-to-null rule for departments applies here as in the nickname save.
        val joinConditionRequest = RoomJoinConditionRequest(
            schoolDepts = schoolDeptList.ifEmpty { null },
            enterYears = enterYears,
            enrollments = enrollments,
        )

        // Unlike the other two saves, this request has no moderator and instead carries the
        // visible profile list and the approval flag.
        val request = SaveRealnameChatRoomRequest(
            name = name,
            seed = seed,
            profileType = profileTypeToString,
            imageName = imageName,
            description = description,
            joinCondition = joinConditionRequest,
            visibleProfiles = visibleProfiles,
            isApprovalRequired = isApprovalRequired
        )

        chatRoomListService.saveRealnameChatRoom(request).result
    }

    suspend fun updateRoom(
        roomId:Long,
        name: String,
        imageName: String?,
        description: String,
        schoolDeptList: List<Int>,
        enterYears: EnterYears,
        enrollments: List<Int>
    ) : Result<ChatRoomUpdate.IncludeJoinCondition>  = setResult {
        val joinConditionRequest = RoomJoinConditionRequest(
            schoolDepts = schoolDeptList.ifEmpty { null },
            enterYears = enterYears,
            enrollments = enrollments,
        )

        // Sends the full join condition with the edited fields, and the response is typed as
        // ChatRoomUpdate.IncludeJoinCondition.
        val request = UpdateChatRoomRequest(
            roomId = roomId,
            name = name,
            description = description,
            imageName = imageName,
            joinCondition = joinConditionRequest,
        )

        chatRoomListService.updateChatRoom(request).result
    }

    suspend fun updateRoomExceptJoinCondition(
        roomId:Long,
        name: String,
        description: String,
        imageName: String?
    ) : Result<ChatRoomUpdate.ExceptJoinCondition>  = setResult {
        // The join condition is left out of this request, so it suits edits that touch only the
        // name, description or image. The response is typed as ChatRoomUpdate.ExceptJoinCondition.
        val request = UpdateChatRoomExceptJoinConditionRequest(
            roomId = roomId,
            name = name,
            description = description,
            imageName = imageName
        )

        chatRoomListService.updateChatRoomExceptJoinCondition(request).result
    }


}
