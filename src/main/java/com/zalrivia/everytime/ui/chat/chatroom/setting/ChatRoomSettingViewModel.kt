/*
 * Backs the chat room settings screen by holding the current room in a state flow, seeded from the
 * room passed at creation. Each action launches a repository call in viewModelScope. Toggling
 * approval or refreshing replaces the held room only on success. Removal logs an analytics event
 * and emits a message string resource id, or emits an error string resource id when it fails.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.repository.ChatRoomRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resources.R

class ChatRoomSettingViewModel @AssistedInject constructor(
    @Assisted("roomId") private val roomId: Long,
    @Assisted("room") private val room: ChatRoom,
    private val chatRoomRepository: ChatRoomRepository,
    private val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("roomId") roomId: Long,
            @Assisted("room") room: ChatRoom,
        ): ChatRoomSettingViewModel
    }

    /**
     * Internal rather than private, so code in the same module can replace the room; roomFlow is
     * the read-only view of it.
     */
    internal val mutableRoom: MutableStateFlow<ChatRoom> = MutableStateFlow(room)
    val roomFlow: StateFlow<ChatRoom> = mutableRoom.asStateFlow()

    /**
     * With the default replay and buffer of zero, an event emitted while nobody collects is lost,
     * and emit suspends until every active collector takes it.
     */
    private val errorEvents: MutableSharedFlow<Int> = MutableSharedFlow()
    val errorEventFlow: SharedFlow<Int> = errorEvents.asSharedFlow()

    private val messageEvents: MutableSharedFlow<Int> = MutableSharedFlow()
    val messageEventFlow: SharedFlow<Int> = messageEvents.asSharedFlow()

    fun updateApprovalRequired() {
        viewModelScope.launch {
            // The new value is the inverse of the current one (true becomes false) and is sent to
            // the server first; the held room is copied with it only if that call succeeds.
            val isApprovalRequired = !roomFlow.value.isApprovalRequired

            chatRoomRepository.updateRoomIsApprovalRequired(roomId, isApprovalRequired).handle(
                onSuccess = {
                    mutableRoom.value =
                        roomFlow.value.copy(isApprovalRequired = isApprovalRequired)
                }
            )
        }
    }

    /** Reloads the room after it was edited. */
    fun refreshRoom() {
        viewModelScope.launch {
            chatRoomRepository.getRoomDetail(roomId).handle(
                onSuccess = { mutableRoom.value = it }
            )
        }
    }

    fun removeRoom() {
        viewModelScope.launch {
            // On success the analytics parameters are built before the deleted message is emitted.
            // profileType comes from the room given at creation, while the join conditions are
            // read from the current roomFlow value, which refreshRoom may have replaced.
            chatRoomRepository.removeRoom(roomId).handle(
                onSuccess = {
                    val params = arrayListOf<EverytimeAnalyticsUtils.EverytimeFAParam>(
                        EverytimeAnalyticsUtils.EverytimeFAParam.ChatRoomProfileType(room.profileType),
                        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementEnrollment(
                            roomFlow.value.joinCondition.enrollments
                        ),
                        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementEnterYear(
                            roomFlow.value.joinCondition.enterYears != null
                        ),
                        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementDepartment(
                            !roomFlow.value.joinCondition.schoolDepts.isNullOrEmpty()
                        )
                    )
                    if (roomFlow.value.joinCondition.isForeigner) {
                        // Nationality is added only for foreigner rooms, so the event carries four
                        // or five parameters.
                        params.add(
                            EverytimeAnalyticsUtils.EverytimeFAParam.RequirementNationality(
                                roomFlow.value.joinCondition.nationality
                            )
                        )
                    }
                    firebaseAnalyticsUtils.logEvent(
                        ChatEvent.DeleteChatroomEvent.DELETE_CHATROOM,
                        *params.toTypedArray()
                    )

                    messageEvents.emit(R.string.msg_deleted)
                },
                onError = {
                    if (it.message == "cannot_remove") {
                        // The server error message cannot_remove selects the conditions-specific
                        // text; any other failure gets the generic delete error.
                        errorEvents.emit(R.string.err_failed_delete_chatroom_conditions)
                    } else {
                        errorEvents.emit(R.string.err_failed_delete_chatroom)
                    }
                }
            )
        }
    }
}
