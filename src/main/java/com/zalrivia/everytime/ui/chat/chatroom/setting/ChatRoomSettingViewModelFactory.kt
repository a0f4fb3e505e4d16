/*
 * Wraps an injected ChatRoomSettingViewModel.Factory as a ViewModelProvider.Factory, supplying the
 * same roomId and chatRoom to each created ViewModel.
 */
package com.zalrivia.everytime.ui.chat.chatroom.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norteto.data.chat.model.ChatRoom

class ChatRoomSettingViewModelFactory(
    private val className: ChatRoomSettingViewModel.Factory,
    private val roomId: Long,
    private val chatRoom: ChatRoom,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted, so the result is cast unchecked to whatever type the caller
        // requested.
        return className.create(roomId, chatRoom) as T
    }
}
