/*
 * Loads the users kicked from one chat room and exposes them as a UiState flow, then removes an
 * entry locally once the repository's unkick call reports success. The chat room id is fixed at
 * creation through the assisted factory, and profiles holds the list that each unkick edits.
 */
package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.chat.repository.ChatRoomRepository
import com.norteto.data.core.handle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BlockedUserListViewModel @AssistedInject constructor(
    @Assisted private val chatRoomId: Long,
    private val repository: ChatRoomRepository,
) : ViewModel() {
    /**
     * Starts as Loading; Idle stands for an empty list, not for the initial state.
     */
    private val _state = MutableStateFlow<UiState>(UiState.Loading)
    val state = _state.asStateFlow()

    /**
     * Mirrors the last list shown; unkickUser copies it, removes the unkicked entry and reassigns it.
     */
    var profiles = listOf<ChatRoomProfile>()

    @AssistedFactory
    interface Factory {
        fun create(chatRoomId: Long): BlockedUserListViewModel
    }

    init {
        viewModelScope.launch {
            repository.getKickedUserList(chatRoomId).handle({ list ->
                profiles = list
                _state.value = if (list.isEmpty()) UiState.Idle else UiState.Success(list)
            })
        }
    }

    fun unkickUser(profileId: Long) {
        viewModelScope.launch {
            repository.unkickUser(chatRoomId, profileId).handle({ _ ->
                // Drop the unkicked profile from the current list
                val list = profiles.toMutableList()
                list.removeAll { it.id == profileId }
                profiles = list
                // Example: profiles with ids 1 and 2 and unkickUser(2) gives Success with id 1; a
                // later unkickUser(1) empties the list and sets Idle.
                _state.value = if (list.isEmpty()) UiState.Idle else UiState.Success(list)
            })
        }
    }
}
