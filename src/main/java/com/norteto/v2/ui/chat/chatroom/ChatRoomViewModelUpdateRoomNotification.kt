/*
 * Saves whether notifications are allowed for this room; success copies the new flag into room
 * info, and failure shows a network error.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.R
import com.norteto.shared.data.handle

internal suspend fun ChatRoomViewModel.updateRoomNotification(isAllowed: Boolean) {
    repository.updateRoomNotification(roomId, isAllowed).handle(
        success = { updateRoomNotificationSuccess(isAllowed) },
        failure = { updateRoomNotificationFailure() }
    )
}

private suspend fun ChatRoomViewModel.updateRoomNotificationSuccess(isAllowed: Boolean) {
    updateRoomInfo(room.copy(isNotificationAllowed = isAllowed))
    // Both outcomes clear refreshJob, so it is reset whichever way the request ends.
    refreshJob = null
}

private suspend fun ChatRoomViewModel.updateRoomNotificationFailure() {
    errorEvents.emit(ShowMessageEvent(R.string.network_error))
    refreshJob = null
}
