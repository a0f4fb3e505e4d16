/*
 * Loads the info of one chat room, identified by roomId or roomCode, and exposes it as a
 * ChatRoomInfoUiState flow. Dagger assisted injection supplies both identifiers at creation, while
 * the repository is injected. Collection starts in init on viewModelScope. State therefore begins
 * as Loading and follows each Result the repository flow emits until the ViewModel is cleared.
 */
package com.norteto.v2.ui.chat.chatRoomInfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatRoomListRepository
import com.norteto.shared.data.Result
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChatRoomInfoViewModel @AssistedInject constructor(
    @Assisted("roomId") val roomId: Long?,
    @Assisted("roomCode") val roomCode: String?,
    private val repository: ChatRoomListRepository
): ViewModel() {

    /**
     * The named qualifiers must match those on the constructor so Dagger maps each argument to its
     * parameter.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(
            @Assisted("roomId") roomId: Long?,
            @Assisted("roomCode") roomCode: String?
        ): ChatRoomInfoViewModel
    }

    private val mutableUiState: MutableStateFlow<ChatRoomInfoUiState> = MutableStateFlow(ChatRoomInfoUiState.Loading)
    /**
     * Exposes the mutable flow under its read-only type, so only this class can emit.
     */
    val uiState: StateFlow<ChatRoomInfoUiState> = mutableUiState

    init {
        viewModelScope.launch {
            // collectLatest cancels handling of a result when a newer one arrives. Errors are told
            // apart only by the exception message: "not_found_room" and "not_allowed" map to their
            // types, and any other message, null included, maps to UNKNOWN.
            repository
                .flowChatRoomInfo(roomId, roomCode)
                .collectLatest { result ->
                    when (result) {
                        is Result.Success ->
                            mutableUiState.emit(
                                ChatRoomInfoUiState.Success(data = result.data)
                            )

                        is Result.Error ->
                            mutableUiState.emit(
                                ChatRoomInfoUiState.Error(
                                    type = when (result.exception.message) {
                                        "not_found_room" ->
                                            ChatRoomInfoUiState.Error.ErrorType.NOT_FOUND_ROOM

                                        "not_allowed" ->
                                            ChatRoomInfoUiState.Error.ErrorType.NOT_ALLOWED

                                        else ->
                                            ChatRoomInfoUiState.Error.ErrorType.UNKNOWN
                                    }
                                )
                            )
                    }
                }
        }
    }
}
