package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.core.handle

/**
 * Gets the profile prepared for the room.
 */
internal suspend fun ChatRoomEditViewModel.requestPrepareRoom() {
  // handlePreparedProfile both stores the response and clears the loading state.
  chatRoomRepository.prepareProfile()
    .handle { response -> handlePreparedProfile(response) }
}
