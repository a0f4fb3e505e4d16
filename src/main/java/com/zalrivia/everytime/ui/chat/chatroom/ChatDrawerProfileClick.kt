/*
 * Opens the profile sheet for a member picked in the drawer by launching the view model's
 * suspending call in viewModelScope.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.ChatRoomProfile
import kotlinx.coroutines.launch

class ChatDrawerProfileClick(private val activity: ChatRoomActivity) : (ChatRoomProfile) -> Unit {
    override fun invoke(profile: ChatRoomProfile) {
        activity.viewModel.viewModelScope.launch {
            activity.viewModel.showChatRoomProfileSheet(profile)
        }
    }
}
