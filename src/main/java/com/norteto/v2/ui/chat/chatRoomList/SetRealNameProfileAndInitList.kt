/*
 * Refreshes the user. On success it sets up the real-name profile from that user, then reloads the
 * chat room list with true.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.viewModelScope
import com.norteto.shared.data.handle
import kotlinx.coroutines.launch

internal fun ChatRoomListViewModel.setRealNameProfileAndInitList() {
    viewModelScope.launch {
        userRepository.updateUser().handle({
            val realnameProfile = it.realnameProfile
            initUserRealProfile(realnameProfile)

            initChatRoomList(true)
        })
    }
}
