/*
 * Delegates to the message repository to update this room's message cookie.
 */
package com.zalrivia.everytime.ui.chat.chatroom

internal suspend fun ChatRoomViewModel.updateRoomCookie() {
    chatMessageRepository.updateMessageCookie(roomId)
}
