/*
 * Backs a chat profile dialog that joins a chat room, or edits the user's profile in one, under a
 * real-name or a nickname profile. The initial image and nickname come from the profile type
 * passed through the assisted factory. The UI changes them through saveImage and
 * onNicknameChanged. joinChatRoom reads the current image and uploads it first if it is new, then
 * calls the repository that matches the profile and instance type. It reports each step as
 * ChatRoomJoinState events on joinState, so the dialog should collect joinState before it calls
 * joinChatRoom.
 */
package com.norteto.v2.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatRoomCreateRepository
import com.norteto.data.chat.ChatRoomListRepository
import com.norteto.data.chat.model.PrepareImage
import com.norteto.shared.data.handle
import com.norteto.v2.data.repository.UserRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * profileType stays fixed for the life of the instance and picks the branch in every method below;
 * only it comes from the caller, while the repositories are injected.
 */
class UserProfileSettingViewModel @AssistedInject constructor(
    @Assisted private val profileType: UserProfileSettingDialog.UserProfileType,
    private val chatRoomListRepository: ChatRoomListRepository,
    private val chatRoomCreateRepository: ChatRoomCreateRepository,
    userRepository: UserRepository
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(profileType: UserProfileSettingDialog.UserProfileType): UserProfileSettingViewModel
    }

    /**
     * Read once at construction; it is null when getUser returns null or the user has no real-name
     * profile.
     */
    val realNameProfile = MutableStateFlow(userRepository.getUser()?.realnameProfile)

    /**
     * Must stay below realNameProfile, because property initializers run in order and the
     * real-name branch reads realNameProfile.value. A nickname profile without a stored image
     * starts on its default image, while a real-name profile may start at null.
     */
    val profileImage = MutableStateFlow(
        when (profileType) {
            is UserProfileSettingDialog.UserProfileType.NickName ->
                profileType.profile.image ?: profileType.profile.defaultImage

            is UserProfileSettingDialog.UserProfileType.RealName ->
                realNameProfile.value?.image
        }
    )
    /**
     * joinChatRoom reads the image from here, so the last path emitted by saveImage is the one
     * compared and uploaded.
     */
    val profileImageState = profileImage.asStateFlow()

    /**
     * Null for real-name profiles, which carry no nickname.
     */
    val nickname = MutableStateFlow(
        when (profileType) {
            is UserProfileSettingDialog.UserProfileType.NickName ->
                (profileType as UserProfileSettingDialog.UserProfileType.NickName).profile.nickname

            is UserProfileSettingDialog.UserProfileType.RealName -> null
        }
    )

    /**
     * Starts empty and holds the latest text passed to onNicknameChanged; nicknameInputState
     * exposes this same mutable flow.
     */
    val nicknameInput = MutableStateFlow("")
    val nicknameInputState = nicknameInput

    /**
     * A shared flow with no replay, so an event emitted while nothing is collecting is dropped
     * rather than kept for a later collector.
     */
    private val joinStateFlow = MutableSharedFlow<ChatRoomJoinState>()
    val joinState = joinStateFlow

    /**
     * A null nickname falls back to the profile's stored nickname; real-name joins ignore the
     * argument.
     */
    fun joinChatRoom(nickname: String?) {
        viewModelScope.launch {
            // Idle is emitted at the start of every call, before any network work, so a result
            // from an earlier call is cleared first.
            joinStateFlow.emit(ChatRoomJoinState.Idle)

            // The result of this when is the repository call that the handle below turns into
            // Success or Error. A failure message that matches a known server code maps to its
            // error type, and anything else maps to UNKNOWN.
            when (profileType) {
                is UserProfileSettingDialog.UserProfileType.RealName ->
                    chatRoomListRepository.joinRealNameChatRoom(profileType.roomId)

                is UserProfileSettingDialog.UserProfileType.NickName -> {
                    val profileInfo = profileType.profile
                    val imageUrl = profileImageState.value
                    // For example, if the stored image is a.jpg, the default is d.jpg, and
                    // saveImage put /local/x.jpg, the path differs from both, so it is uploaded.
                    // If the image was left unchanged or reset to d.jpg, nothing is uploaded.
                    val shouldUploadImage =
                        imageUrl != profileInfo.defaultImage &&
                                imageUrl != profileInfo.image
                    var profileImageAttachment: PrepareImage? = null
                    var imageUploadFailed = false
                    // A newly picked image is uploaded first; only a successful upload supplies its image name.
                    if (shouldUploadImage && imageUrl != null) {
                        // The attachment is set only when both the prepare call and the upload
                        // succeed; either failure is reported as an error and stops the join.
                        chatRoomCreateRepository.prepareProfileImage(profileType.roomId).handle(
                            onSuccess = { prepareImage ->
                                chatRoomCreateRepository.saveAttachToS3(
                                    remoteUrl = prepareImage.url,
                                    localPath = imageUrl,
                                    quality = 192
                                ).handle(
                                    onSuccess = {
                                        profileImageAttachment = prepareImage
                                    },
                                    onFailure = {
                                        imageUploadFailed = true
                                    }
                                )
                            },
                            onFailure = {
                                imageUploadFailed = true
                            }
                        )
                        if (imageUploadFailed || profileImageAttachment == null) {
                            joinStateFlow.emit(
                                ChatRoomJoinState.Error(
                                    errorType = ChatRoomJoinState.Error.ErrorType.UNKNOWN
                                )
                            )
                            return@launch
                        }
                    }
                    // Resolves the image name sent to the server: a new image uses the uploaded
                    // name, the default image its default name, otherwise the stored name. A
                    // missing name falls back to the default image name.
                    val imageName = when {
                        shouldUploadImage -> profileImageAttachment?.imageName
                        imageUrl == profileInfo.defaultImage -> profileInfo.defaultImageName
                        else -> profileInfo.imageName
                    } ?: profileInfo.defaultImageName
                    val nicknameToJoin = nickname ?: profileInfo.nickname
                    // JOIN joins the room with the chosen nickname and image. EDIT sends the same
                    // values as a profile update for the room, and the Success event echoes this
                    // instance type.
                    when (profileType.instanceType) {
                        UserProfileSettingDialog.InstanceType.JOIN ->
                            chatRoomListRepository.joinNickNameChatRoom(
                                roomId = profileType.roomId,
                                nickname = nicknameToJoin,
                                profileImage = imageName
                            )

                        UserProfileSettingDialog.InstanceType.EDIT ->
                            chatRoomListRepository.updateUserProfile(
                                roomId = profileType.roomId,
                                nickname = nicknameToJoin,
                                profileImage = imageName
                            )
                    }
                }
            }.handle(
                onSuccess = {
                    joinStateFlow.emit(
                        ChatRoomJoinState.Success(
                            when (profileType) {
                                is UserProfileSettingDialog.UserProfileType.NickName ->
                                    (profileType as UserProfileSettingDialog.UserProfileType.NickName).instanceType
                                is UserProfileSettingDialog.UserProfileType.RealName ->
                                    UserProfileSettingDialog.InstanceType.JOIN
                            }
                        )
                    )
                },
                onFailure = {
                    joinStateFlow.emit(
                        ChatRoomJoinState.Error(
                            errorType = when (it.message) {
                                "not_found_room" -> ChatRoomJoinState.Error.ErrorType.NOT_FOUND_ROOM
                                "kicked" -> ChatRoomJoinState.Error.ErrorType.KICKED
                                "cannot_join" -> ChatRoomJoinState.Error.ErrorType.CANNOT_JOIN
                                "already_joined" -> ChatRoomJoinState.Error.ErrorType.ALREADY_JOINED
                                "capacity_exceeded" -> ChatRoomJoinState.Error.ErrorType.CAPACITY_EXCEEDED
                                "invalid_nickname" -> ChatRoomJoinState.Error.ErrorType.INVALID_NICKNAME
                                "not_found_image" -> ChatRoomJoinState.Error.ErrorType.NOT_FOUND_IMAGE
                                else -> ChatRoomJoinState.Error.ErrorType.UNKNOWN
                            }
                        )
                    )
                }
            )
        }
    }

    /**
     * Emitting into a MutableStateFlow just replaces its value, and a value equal to the current
     * one is not delivered again to collectors.
     */
    fun onNicknameChanged(input: String) {
        viewModelScope.launch {
            nicknameInput.emit(input)
        }
    }

    /**
     * A null path resets the image to the nickname profile's default. joinChatRoom then treats
     * that as no new image, skips the upload and sends defaultImageName.
     */
    fun saveImage(imagePath: String?) {
        viewModelScope.launch {
            profileImage.emit(imagePath ?: (profileType as UserProfileSettingDialog.UserProfileType.NickName).profile.defaultImage)
        }
    }
}
