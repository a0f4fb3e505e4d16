package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.UserRepository
import kotlinx.coroutines.launch

/**
 * Runs in viewModelScope, so the user update is cancelled once this view model is cleared.
 */
class ChatRoomListViewModel(private val userRepository: UserRepository) : ViewModel() {
    fun onUpdatedChatRoomProfile() {
        viewModelScope.launch {
            handle(userRepository.updateUser(),
                onUpdatedChatRoomProfileHandler(this@ChatRoomListViewModel))
        }
    }
}
