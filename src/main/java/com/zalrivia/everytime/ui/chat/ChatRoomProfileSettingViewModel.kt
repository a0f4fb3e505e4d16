/*
 * Backs the group chat profile dialog: the profile type read from saved state decides the starting
 * image and nickname, and the UI writes to imageState, nicknameState and requestMessage before it
 * calls an action. Each public action emits Loading, calls a repository, then emits a Completed or
 * Error event on events. The nickname join and update paths first resolve an image name, uploading
 * a newly picked image, and stop with an UNKNOWN error if that fails. Analytics are logged only
 * after a successful join.
 */
package com.zalrivia.everytime.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.ChatRoomInfo
import com.norteto.data.chat.model.PrepareImage
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.RoomJoinCondition
import com.norteto.data.chat.repository.ChatRoomCreateRepository
import com.norteto.data.chat.repository.ChatRoomListRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * [단체 채팅방 프로필 선택] 화면 뷰모델
 */
class ChatRoomProfileSettingViewModel(
    savedStateHandle: SavedStateHandle,
    private val listRepository: ChatRoomListRepository,
    private val createRepository: ChatRoomCreateRepository,
    private val analyticsUtils: EverytimeAnalyticsUtils,
    userRepository: UserRepository
) : ViewModel() {

    /**
     * The key is required: if it is missing, building the ViewModel throws, so every later use of
     * profileType can assume a value.
     */
    internal val profileType = savedStateHandle.get<ChatRoomProfileSettingDialog.ChatRoomProfileType>("extraUserProfileType")
        ?: throw IllegalArgumentException("extraUserProfileType is null")

    /**
     * Captured once when the ViewModel is created, and null when there is no user or no real-name
     * profile.
     */
    internal val realnameProfileState = MutableStateFlow(userRepository.getUser()?.realnameProfile)

    /**
     * Nickname profiles start from their current image, or the default when that is null;
     * real-name profiles start from the real-name image, which may be null.
     */
    internal val imageState = MutableStateFlow(when(profileType) {
        is ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName -> profileType.profile.image ?: profileType.profile.defaultImage
        is ChatRoomProfileSettingDialog.ChatRoomProfileType.RealName -> realnameProfileState.value?.image
    })

    val imageFlow = imageState.asStateFlow()

    /**
     * Stays empty for real-name profiles; an empty value at send time falls back to the profile's
     * own nickname.
     */
    val nicknameState =
        MutableStateFlow((profileType as? ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName)?.profile?.nickname ?: "")
    val nicknameFlow = nicknameState.asStateFlow()

    /**
     * An empty message is sent as a null introduction.
     */
    var requestMessage = ""

    /**
     * With no replay, events emitted while nothing is collecting are lost, so the UI must collect
     * before it triggers an action.
     */
    private val eventFlow = MutableSharedFlow<ChatRoomJoinEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * Returns the image name to send. A picked image is one that matches neither the default nor
     * the current image. If preparing or uploading it fails, the result is null and nothing is
     * sent.
     */
    private suspend fun getNicknameProfileImageName(profile: ChatRoomInfo.Profile) : String? {
        // Read at call time, so the image the UI set last is the one compared and uploaded.
        val imageFile = imageFlow.value
        // For example, if the state still equals profile.image, nothing is uploaded and
        // profile.imageName is used.
        val isSelectedImage = imageFile != profile.defaultImage && imageFile != profile.image
        var profileImageAttachment: PrepareImage? = null
        // A newly picked image is uploaded first so its prepared name can be sent
        if (isSelectedImage && imageFile != null) {
            // profileImageAttachment is set only when both the prepare step and the upload
            // succeed; a failure in either leaves it null.
            createRepository.prepareProfileImage(profileType.roomId)
                .handle(
                    onSuccess = { targetImage ->
                        createRepository.saveAttachToS3(targetImage.url, imageFile, 192)
                            .handle(
                                onSuccess = {
                                    profileImageAttachment = targetImage
                                }
                            )
                    }
                )
            // A null result makes both callers emit an UNKNOWN error without contacting the join
            // or update endpoint.
            if (profileImageAttachment == null) return null
        }
        // The elvis applies to the whole if-expression, so a null imageName from any branch falls
        // back to defaultImageName.
        return if (isSelectedImage) {
            profileImageAttachment?.imageName
        } else if (imageFile == profile.defaultImage){
            profile.defaultImageName
        } else {
            profile.imageName
        } ?: profile.defaultImageName
    }

    /**
     * Server error messages are matched as exact strings; a null or unlisted message becomes
     * UNKNOWN. The emit runs in its own coroutine, so this can be called from a non-suspending
     * context.
     */
    private fun handleJoinError(exception: Throwable) {
        viewModelScope.launch {
            eventFlow.emit(
                ChatRoomJoinEvent.Error(
                    when (exception.message) {
                        "not_found_room" -> ChatRoomJoinEvent.Error.ErrorType.NOT_FOUND_ROOM
                        "kicked" -> ChatRoomJoinEvent.Error.ErrorType.KICKED
                        "cannot_join" -> ChatRoomJoinEvent.Error.ErrorType.CANNOT_JOIN
                        "already_joined" -> ChatRoomJoinEvent.Error.ErrorType.ALREADY_JOINED
                        "capacity_exceeded" -> ChatRoomJoinEvent.Error.ErrorType.CAPACITY_EXCEEDED
                        "invalid_nickname" -> ChatRoomJoinEvent.Error.ErrorType.INVALID_NICKNAME
                        "not_found_image" -> ChatRoomJoinEvent.Error.ErrorType.NOT_FOUND_IMAGE
                        else -> ChatRoomJoinEvent.Error.ErrorType.UNKNOWN
                    }
                )
            )
        }
    }

    /**
     * Year and department requirements are reported only as present or absent, not by their
     * values.
     */
    private fun sendJoinAnalytics(condition: RoomJoinCondition) {
        val params = arrayListOf<EverytimeFAParam>(
            EverytimeFAParam.ChatRoomId(profileType.roomId.toString()),
            EverytimeFAParam.ChatRoomProfileType(when(profileType) {
                is ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName -> ProfileType.NICKNAME
                is ChatRoomProfileSettingDialog.ChatRoomProfileType.RealName -> ProfileType.REAL_NAME
            }),
            EverytimeFAParam.RequirementEnrollment(condition.enrollments),
            EverytimeFAParam.RequirementEnterYear(condition.enterYears != null),
            EverytimeFAParam.RequirementDepartment(condition.schoolDepts != null)
        )
        // Nationality is added only for rooms that require foreigners, so the parameter count
        // varies.
        if (condition.isForeigner) {
            params.add(EverytimeFAParam.RequirementNationality(condition.nationality))
        }
        analyticsUtils.logEvent(ChatEvent.JoinChatroomEvent.JOIN_CHATROOM, *params.toTypedArray())
    }

    /**
     * Only valid for nickname profiles: the cast below throws if profileType is RealName.
     */
    fun joinNicknameChatRoom(joinCondition: RoomJoinCondition) {
        viewModelScope.launch {
            eventFlow.emit(ChatRoomJoinEvent.Loading)
            val nickname = nicknameFlow.value
            val profile = (profileType as ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName).profile
            // The image upload finishes before the join request is sent; a failed upload stops
            // the join with an error.
            val imageName = getNicknameProfileImageName(profile)
                ?: return@launch eventFlow.emit(ChatRoomJoinEvent.Error(ChatRoomJoinEvent.Error.ErrorType.UNKNOWN))
            // A blank nickname field means the existing profile nickname is kept.
            listRepository.joinNickNameChatRoom(
                    roomId = profileType.roomId,
                    nickname = if (nickname.isEmpty()) profile.nickname else nickname,
                    imageName = imageName
                )
                .handle(
                    onSuccess = {
                        sendJoinAnalytics(joinCondition)
                        eventFlow.emit(ChatRoomJoinEvent.Completed.Joined)
                    },
                    onError = { handleJoinError(it) }
                )
        }
    }

    /**
     * No nickname or image is sent; the server uses the user's real-name profile, so no upload
     * step is needed.
     */
    fun joinRealnameChatRoom(joinCondition: RoomJoinCondition) {
        viewModelScope.launch {
            eventFlow.emit(ChatRoomJoinEvent.Loading)
            listRepository.joinRealNameChatRoom(profileType.roomId)
                .handle(
                    onSuccess = {
                        sendJoinAnalytics(joinCondition)
                        eventFlow.emit(ChatRoomJoinEvent.Completed.Joined)
                    },
                    onError = { handleJoinError(it) }
                )
        }
    }

    /**
     * Success emits Left rather than Joined and logs no analytics, since this only submits a
     * request.
     */
    fun requestToJoinChatRoom() {
        viewModelScope.launch {
            eventFlow.emit(ChatRoomJoinEvent.Loading)
            listRepository.requestToJoinChatRoom(
                    roomId = profileType.roomId,
                    introduction = requestMessage.ifEmpty { null }
                )
                .handle(
                    onSuccess = {
                        eventFlow.emit(ChatRoomJoinEvent.Completed.Left)
                    },
                    onError = { handleJoinError(it) }
                )
        }
    }

    /**
     * Resolves the image in the same way as the nickname join, but success emits Dismissed and no
     * analytics are logged.
     */
    fun updateNicknameProfile() {
        viewModelScope.launch {
            eventFlow.emit(ChatRoomJoinEvent.Loading)
            val nickname = nicknameFlow.value
            val profile = (profileType as ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName).profile
            val imageName = getNicknameProfileImageName(profile)
                ?: return@launch eventFlow.emit(ChatRoomJoinEvent.Error(ChatRoomJoinEvent.Error.ErrorType.UNKNOWN))
            listRepository.updateChatRoomProfile(
                    roomId = profileType.roomId,
                    nickname = if (nickname.isEmpty()) profile.nickname else nickname,
                    imageName = imageName
                )
                .handle(
                    onSuccess = {
                        eventFlow.emit(ChatRoomJoinEvent.Completed.Dismissed)
                    },
                    onError = { exception ->
                        eventFlow.emit(
                            ChatRoomJoinEvent.Error(
                                when (exception.message) {
                                    "not_found_room" -> ChatRoomJoinEvent.Error.ErrorType.NOT_FOUND_ROOM
                                    "not_found_image" -> ChatRoomJoinEvent.Error.ErrorType.NOT_FOUND_IMAGE
                                    else -> ChatRoomJoinEvent.Error.ErrorType.UNKNOWN
                                }
                            )
                        )
                    }
                )
        }
    }
}
