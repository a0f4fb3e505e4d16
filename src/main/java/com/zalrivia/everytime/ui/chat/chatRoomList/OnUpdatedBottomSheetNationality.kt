/*
 * Stores the user's realnameProfile, opens the create bottom sheet, then reloads the room list in
 * viewModelScope.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.data.model.User
import kotlinx.coroutines.launch

fun ChatRoomListViewModel.onUpdatedBottomSheetNationality(user: User) {
    this.realnameProfile = user.realnameProfile
    openChatRoomCreateBottomSheet()
    viewModelScope.launch { initChatRoomList(true) }
}
