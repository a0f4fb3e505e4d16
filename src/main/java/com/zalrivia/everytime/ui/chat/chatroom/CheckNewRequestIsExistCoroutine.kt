package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle

/**
 * Fetches this room's join requests and passes the result to checkNewRequestIsExistResult, bound
 * to this view model.
 */
internal suspend inline fun ChatRoomViewModel.checkNewRequestIsExistCoroutine() {
    val v = chatRoomRepository.getJoinRoomRequestList(roomId = roomId)
    handle(result = v,
        checkNewRequestIsExistResult(this)
    )
}
