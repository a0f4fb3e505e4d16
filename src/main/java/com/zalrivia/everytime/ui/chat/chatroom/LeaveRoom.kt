/*
 * Leaves the current room through the repository, passing the result to the success or failure
 * handler.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle

internal suspend fun ChatRoomViewModel.leaveRoom() {
    chatRoomRepository.leaveRoom(roomId = roomId).handle(
        onSuccess = { leaveRoomSucceeded() },
        onError = { leaveRoomFailed(it) }
    )
}
