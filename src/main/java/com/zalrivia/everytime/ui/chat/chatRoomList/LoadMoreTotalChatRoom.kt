/*
 * Fetches the next total-room page and hands the result on.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.core.handle

suspend fun ChatRoomListViewModel.loadMoreTotalChatRoom() {
    // Bumps the index on a copy; the stored filter state advances only on success.
    val newUpdateState = filterStateFlow.value.run {
        copy(index = this.index + 1)
    }
    val result = fetchTotalChatRoomList(newUpdateState)

    result.handle(
        onSuccess = { appendTotalChatRooms(it, newUpdateState) },
        onError = { loadMoreTotalChatRoomError(it) }
    )
}
