/*
 * Loads chat room info for the room id or room code stored in the SavedStateHandle and publishes
 * it as ChatRoomInfoUiState. Construction starts a load at once. The load collects the
 * repository's flow and maps each Result to Success or to one Error type. The first load also
 * sends an analytics event that describes the room's join conditions, while reloads through
 * getRoomInfo(false) only update the state.
 */
package com.zalrivia.everytime.ui.chat.chatRoomInfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.repository.ChatRoomListRepository
import com.norteto.data.core.Result
import com.zalrivia.everytime.util.ChatEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChatRoomInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: ChatRoomListRepository,
    private val analyticsUtils: EverytimeAnalyticsUtils

) : ViewModel() {
    // -1 stands for "no room id"
    val roomId: Long? = savedStateHandle.get<Long>("room_id")?.takeIf { it != -1L }
    /**
     * Passed to the repository as read, so both this and roomId may be null.
     */
    val roomCode: String? = savedStateHandle.get<String>("room_code")
    /**
     * Begins as Loading and is overwritten by each emitted result; uiState is its read-only view.
     */
    private val _uiState = MutableStateFlow<ChatRoomInfoUiState>(ChatRoomInfoUiState.Loading)
    val uiState: StateFlow<ChatRoomInfoUiState> = _uiState


    init {
        getRoomInfo(true)
    }

    /**
     * Each call starts its own collection, which lasts until the flow completes or viewModelScope
     * is cancelled.
     */
    fun getRoomInfo(isInitialLoad: Boolean) {
        viewModelScope.launch {
            repository.flowChatRoomInfo(roomId, roomCode).collectLatest { result ->
                when (result) {
                    is Result.Error -> {
                        // The exception message picks the error type: "not_allowed" gives
                        // NOT_ALLOWED and "not_found_room" gives NOT_FOUND_ROOM. Any other
                        // message, including null, gives UNKNOWN.
                        when (result.exception.message) {
                            "not_allowed" -> _uiState.value = ChatRoomInfoUiState.Error(ChatRoomInfoUiState.Error.ErrorType.NOT_ALLOWED)
                            "not_found_room" -> _uiState.value = ChatRoomInfoUiState.Error(ChatRoomInfoUiState.Error.ErrorType.NOT_FOUND_ROOM)
                            else -> _uiState.value = ChatRoomInfoUiState.Error(ChatRoomInfoUiState.Error.ErrorType.UNKNOWN)
                        }
                    }

                    is Result.Success -> {
                        result.data.also { data ->
                            _uiState.value = ChatRoomInfoUiState.Success(data)
                            // Only a load started with true logs the view event, and it logs once
                            // for every success that load's flow emits. The event sends the id,
                            // profile type and enrollments as they are, but only whether an
                            // enter-year or department condition exists.
                            if (isInitialLoad) {
                                analyticsUtils.trackEvent(
                                    ChatEvent.ViewChatroomInfoEvent.VIEW_CHATROOM_INFO,
                                    *mutableListOf(
                                        EverytimeAnalyticsUtils.EverytimeFAParam.ChatRoomId(data.id.toString()),
                                        EverytimeAnalyticsUtils.EverytimeFAParam.ChatRoomProfileType(data.profileType),
                                        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementEnrollment(data.joinCondition.enrollments),
                                        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementEnterYear(data.joinCondition.enterYears != null),
                                        EverytimeAnalyticsUtils.EverytimeFAParam.RequirementDepartment(data.joinCondition.schoolDepts.isNullOrEmpty().not())
                                    ).also { list ->
                                            if (data.joinCondition.isForeigner) {
                                                // Nationality is appended only when isForeigner is
                                                // true, so the event carries five params, or six in
                                                // that case, spread as varargs.
                                                list += EverytimeAnalyticsUtils.EverytimeFAParam.RequirementNationality(
                                                    data.joinCondition.nationality
                                                )
                                            }
                                        }.toTypedArray()
                                )
                            }
                        }
                    }
                }
            }

        }
    }
}
