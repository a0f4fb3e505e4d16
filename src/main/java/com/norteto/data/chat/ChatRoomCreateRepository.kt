/*
 * Turns chat room creation and editing into chat room service calls, each wrapped by setResult and
 * returning the response's result field. Both saveRoom and updateRoom build the join condition the
 * same way. Image methods ask the service for image details by an optional room id, and
 * saveAttachToS3 uploads a local JPEG file to a given signed URL through the attach service.
 */
package com.norteto.data.chat

import com.norteto.data.chat.model.EnterYears
import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.model.PrepareProfile
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.SaveChatRoomResponse
import com.norteto.data.chat.model.UpdatedRoom
import com.norteto.data.chat.model.request.CheckRoomNameRequest
import com.norteto.data.chat.model.request.PrepareImageRequest
import com.norteto.data.chat.model.request.RoomJoinConditionRequest
import com.norteto.data.chat.model.request.SaveChatRoomRequest
import com.norteto.data.chat.model.request.UpdateChatRoomRequest
import com.norteto.shared.data.JpegRequestBody
import com.norteto.shared.data.Result
import com.norteto.shared.data.service.AttachService
import com.norteto.shared.data.setResult
import java.io.File

class ChatRoomCreateRepository(
    private val chatRoomListService: ChatRoomListService,
    private val attachService: AttachService
) {
    suspend fun checkRoomName(name: String): Result<Unit> = setResult {
        chatRoomListService.checkRoomName(CheckRoomNameRequest(name)).result
    }

    suspend fun prepareProfile(): Result<PrepareProfile> = setResult {
        chatRoomListService.prepareProfile().result
    }

    suspend fun prepareProfileImage(roomId: Long?): Result<PrepareImage> = setResult {
        chatRoomListService.prepareProfileImage(PrepareImageRequest(roomId)).result
    }

    suspend fun prepareRoomImage(roomId: Long?): Result<PrepareImage> = setResult {
        chatRoomListService.prepareRoomImage(PrepareImageRequest(roomId)).result
    }

    /**
     * Uploads the file at imagePath as a JpegRequestBody to attachmentUrl, passing size through
     * unchanged, with no call to the chat room service.
     */
    suspend fun saveAttachToS3(
        attachmentUrl: String,
        imagePath: String,
        size: Int
    ): Result<Unit> = setResult {
        val requestBody = JpegRequestBody(
            File(imagePath),
            true,
            size
        )
        attachService.saveAttachToS3BySignedUrl(attachmentUrl, requestBody)
    }

    /**
     * profileType only chooses the branch below, while profileTypeToString is the value sent. For
     * NICKNAME, visibleProfiles is dropped and a moderator is built from userNickname and
     * userImageName. For any other type, the visible list is sent and both user fields are
     * ignored.
     */
    suspend fun saveRoom(
        name: String,
        seed: String,
        profileType: ProfileType,
        profileTypeToString: String,
        imageName: String,
        description: String,
        schoolDeptList: List<Int>,
        enterYears: EnterYears,
        enrollments: List<Int>,
        visibleProfiles: List<String>,
        userNickname: String,
        userImageName: String
    ): Result<SaveChatRoomResponse> = setResult {
        // An empty schoolDeptList is sent as null, so emptyList() becomes null and listOf(3) stays
        // [3]. enrollments is passed as is, even when empty.
        val joinCondition = RoomJoinConditionRequest(
            schoolDeptList.takeIf { it.isNotEmpty() },
            enterYears,
            enrollments
        )

        // Nickname rooms send a moderator profile instead of the visible profile list
        val visibleProfile =
            if (profileType == ProfileType.NICKNAME) null else visibleProfiles

        val moderatorProfile =
            if (profileType == ProfileType.NICKNAME) SaveChatRoomRequest.Moderator(
                userNickname,
                userImageName
            ) else null

        // Arguments are positional, so their order must match the SaveChatRoomRequest constructor.
        val request = SaveChatRoomRequest(
            name,
            seed,
            profileTypeToString,
            imageName,
            description,
            joinCondition,
            visibleProfile,
            moderatorProfile
        )

        chatRoomListService.saveChatRoom(request).result
    }

    /**
     * Updates a room without seed or profile settings and builds the join condition exactly as
     * saveRoom does.
     */
    suspend fun updateRoom(
        roomId: Long,
        name: String,
        imageName: String,
        description: String,
        schoolDeptList: List<Int>,
        enterYears: EnterYears,
        enrollments: List<Int>
    ): Result<UpdatedRoom> = setResult {
        val joinCondition = RoomJoinConditionRequest(
            schoolDeptList.takeIf { it.isNotEmpty() },
            enterYears,
            enrollments
        )

        // Here description comes before imageName, the reverse of SaveChatRoomRequest, so keep
        // this positional order when editing.
        val request = UpdateChatRoomRequest(
            roomId,
            name,
            description,
            imageName,
            joinCondition
        )

        chatRoomListService.updateChatRoom(request).result
    }
}
