/*
 * Requests the room's messages with null and targetCreatedAt, and passes the result to
 * consumeBeforeMessageList through handle. isRefreshing stays true during the request.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.shared.data.handle
import org.joda.time.DateTime

suspend fun ChatRoomViewModel.loadBeforeMessageList(targetCreatedAt: DateTime) {
    isRefreshing = true
    val result = repository.getMessageList(roomId, null, targetCreatedAt)
    handle(result, { consumeBeforeMessageList(it) })
    isRefreshing = false
}
