/*
 * Asks the repository to update this room's cookie, with no success or failure handling.
 */
package com.norteto.v2.ui.chat.chatroom

internal suspend fun ChatRoomViewModel.updateRoomCookie() {
    repository.updateRoomCookie(roomId)
}
