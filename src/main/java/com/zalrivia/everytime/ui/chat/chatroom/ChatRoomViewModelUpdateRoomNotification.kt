/*
 * Sends the room's notification setting to the server and copies it into the local room only on
 * success, shows a generic error snackbar on failure, and clears syncJob on both paths.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle
import res.ResStringResources

internal suspend fun ChatRoomViewModel.updateRoomNotification(isAllowed: Boolean) {
    val result = repository.updateRoomNotification(roomId, isAllowed)

    result.handle(
        onSuccess = {
            val chatRoom = room.copy(isNotificationAllowed = isAllowed)
            updateRoom(chatRoom)
            syncJob = null
        },
        onError = {
            roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(ResStringResources.err_unknown))
            syncJob = null
        },
    )
}
