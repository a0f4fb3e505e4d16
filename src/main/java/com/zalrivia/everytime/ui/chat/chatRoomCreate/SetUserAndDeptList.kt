package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.norteto.data.core.handle

/**
 * Updates the user and applies the result.
 */
internal suspend fun ChatRoomEditViewModel.setUserAndDeptList() {
  // applyUser stores the realname profile and refreshes the dept list from the same response.
  userRepository.updateUser()
    .handle { response -> applyUser(response) }
}
