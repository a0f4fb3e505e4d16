/*
 * Turns a first page of fetched messages into items appended to newList, using descending true,
 * the same flag older pages use.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.Message
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem

fun ChatRoomViewModel.appendInitialMessages(
    newList: MutableList<ChatListItem>,
    fetched: List<Message>
) {
    appendFetchedMessages(newList = newList, messages = fetched, descending = true)
}
