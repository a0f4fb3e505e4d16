/*
 * Stores the user's realnameProfile and reloads the room list asynchronously in viewModelScope,
 * passing true.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.data.model.User
import kotlinx.coroutines.launch

fun ChatRoomListViewModel.onUpdatedChatRoomProfile(user: User) {
    this.realnameProfile = user.realnameProfile
    viewModelScope.launch { initChatRoomList(true) }
}
