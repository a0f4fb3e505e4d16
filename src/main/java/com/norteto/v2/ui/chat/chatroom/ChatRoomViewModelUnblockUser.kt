/*
 * Unblocks a profile by sending the room's block list without that id to the repository; success
 * stores the list and re-initializes, and either outcome shows a message.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.R
import com.norteto.data.chat.model.UserProfile
import com.norteto.shared.data.handle

internal suspend fun ChatRoomViewModel.unblockUser(userProfile: UserProfile) {
    // Copying leaves room's own list untouched until the update succeeds; an id not in the list
    // leaves it unchanged.
    val blockedProfileIdList = room.blockedProfileIds.toMutableList().apply {
        remove(userProfile.id)
    }

    repository.updateBlockUserList(roomId, blockedProfileIdList).handle(
        success = { unblockUserSuccess(blockedProfileIdList) },
        failure = { unblockUserFailure() }
    )
}

private suspend fun ChatRoomViewModel.unblockUserSuccess(blockedProfileIdList: List<Long>) {
    updateRoomInfo(room.copy(blockedProfileIds = blockedProfileIdList))
    initialize()
    errorEvents.emit(ShowMessageEvent(R.string._remove_blocked_user))
}

private suspend fun ChatRoomViewModel.unblockUserFailure() {
    errorEvents.emit(ShowMessageEvent(R.string.network_error))
}
