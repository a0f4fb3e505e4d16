/*
 * Records a new last-message time on the view model's room as a formatted string.
 */
package com.norteto.v2.ui.chat.chatroom

import org.joda.time.DateTime

internal suspend fun ChatRoomViewModel.updateRoomLastMessageTime(
    lastMessageCreatedAt: DateTime
) {
    val originalRoom = room
    val lastMessageIsoTime = messageTimeFormatter.print(lastMessageCreatedAt)

    // The room is replaced with an updated copy, not changed in place.
    room = originalRoom.copy(lastMessageCreatedAt = lastMessageIsoTime)
}
