package com.norteto.v2.ui.chat.chatroom

import com.norteto.shared.data.handle
import org.joda.time.DateTime

/**
 * Sets isRefreshing before the request; consumeAfterMessageList clears it.
 */
suspend fun ChatRoomViewModel.loadAfterMessageList(targetCreatedAt: DateTime) {
    isRefreshing = true
    val result = repository.getMessageList(roomId, targetCreatedAt)
    handle(result, { consumeAfterMessageList(it) })
}
