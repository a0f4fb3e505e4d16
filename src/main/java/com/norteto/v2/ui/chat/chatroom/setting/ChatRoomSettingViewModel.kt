/*
 * Runs the exit action for one chat room and reports the outcome to the screen as string resource
 * ids on two shared flows. removeRoom emits the success id, or turns the failure's message into
 * either a specific or a generic error id.
 */
package com.norteto.v2.ui.chat.chatroom.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatRoomRepository
import com.norteto.shared.data.handle
import com.norteto.v2.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ChatRoomSettingViewModel @AssistedInject constructor(
    @Assisted private val roomId: Long,
    private val repository: ChatRoomRepository,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(roomId: Long): ChatRoomSettingViewModel
    }

    /**
     * Made with no replay or buffer, so an id emitted while nothing collects is dropped, and a
     * collector that starts later never sees an earlier result.
     */
    private val _errorMessages = MutableSharedFlow<Int>()
    val errorMessages: Flow<Int> = _errorMessages

    private val _successMessages = MutableSharedFlow<Int>()
    val successMessages: Flow<Int> = _successMessages

    fun removeRoom() {
        viewModelScope.launch {
            repository.removeRoom(roomId).handle(
                {
                    _successMessages.emit(R.string.chat_room_setting_exit_success)
                },
                {
                    // Only the exact message "cannot_remove" gets its own text; any other message,
                    // including null, falls through to the generic failure id.
                    when (it.message) {
                        "cannot_remove" -> _errorMessages.emit(R.string.chat_room_setting_exit_failure_cannot_remove)
                        else -> _errorMessages.emit(R.string.chat_room_setting_exit_failure_msg)
                    }
                }
            )
        }
    }
}
