package com.norteto.v2.ui.chat.chatroom

import com.norteto.shared.data.handle
import org.joda.time.DateTime

/**
 * Sets isRefreshing before the request; it is cleared once the result is handled.
 */
suspend fun ChatRoomViewModel.loadAfterMessageList(targetCreatedAt: DateTime) {
    isRefreshing = true
    val result = repository.getMessageList(roomId, targetCreatedAt)
    handle(result, { consumeAfterMessageList(it) })
    isRefreshing = false
}
