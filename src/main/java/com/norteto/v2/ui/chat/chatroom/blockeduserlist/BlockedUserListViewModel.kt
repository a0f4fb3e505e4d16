/*
 * Loads the users kicked from one chat room into a state flow and lets the screen lift a kick
 * without reloading the list. The init block fetches the list once and moves the state from
 * Loading to Empty or Loaded. unkickUser then edits the cached blockedUsers copy after the
 * repository call succeeds and republishes the state from it.
 */
package com.norteto.v2.ui.chat.chatroom.blockeduserlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.ChatRoomRepository
import com.norteto.data.chat.model.UserProfile
import com.norteto.shared.data.handle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BlockedUserListViewModel @AssistedInject constructor(
    @Assisted private val roomId: Long,
    private val repository: ChatRoomRepository,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(roomId: Long): BlockedUserListViewModel
    }

    private val _uiState = MutableStateFlow<BlockedUserListState>(BlockedUserListState.Loading)
    val uiState: StateFlow<BlockedUserListState> = _uiState.asStateFlow()

    /**
     * Last published list; unkickUser filters this copy instead of refetching, so it has to be
     * updated wherever the state is set.
     */
    private var blockedUsers = listOf<UserProfile>()

    init {
        viewModelScope.launch {
            // Only the success callback is given; failures use the default handler.
            repository.getKickedUserList(roomId).handle({ users ->
                blockedUsers = users
                _uiState.value = if (users.isEmpty()) {
                    BlockedUserListState.Empty
                } else {
                    BlockedUserListState.Loaded(users)
                }
            })
        }
    }

    fun unkickUser(userProfileId: Long) {
        viewModelScope.launch {
            repository.unkickUser(roomId, userProfileId).handle({
                // Drops every entry with the matching id, duplicates included, and an id not in
                // the list changes nothing; for example, [3, 5] minus 5 gives Loaded([3]), and
                // then minus 3 gives Empty.
                val updatedUsers = blockedUsers.toMutableList().apply {
                    removeAll { it.id == userProfileId }
                }
                blockedUsers = updatedUsers
                _uiState.value = if (updatedUsers.isEmpty()) {
                    BlockedUserListState.Empty
                } else {
                    BlockedUserListState.Loaded(updatedUsers)
                }
            })
        }
    }
}
