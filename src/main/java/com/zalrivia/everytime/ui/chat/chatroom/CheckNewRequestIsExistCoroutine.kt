package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle

/**
 * Fetches this room's join requests and passes the result to checkNewRequestCoroutine.
 */
internal suspend inline fun ChatRoomViewModel.checkNewRequestIsExistCoroutine() {
    val v = repository.getJoinRoomRequestList(roomId = roomId)
    handle(result = v,
        { checkNewRequestCoroutine(it) }
    )
}
