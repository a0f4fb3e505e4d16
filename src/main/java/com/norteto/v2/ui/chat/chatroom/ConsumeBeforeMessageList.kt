/*
 * Builds items from an older page and places the current messages after them. The combined list
 * then replaces messages, with a date separator inserted where the two parts meet.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.Message
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListEvent
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem

suspend fun ChatRoomViewModel.consumeBeforeMessageList(fetched: List<Message>) {
    val newList = mutableListOf<ChatListItem>()
    appendFetchedMessages(newList = newList, messages = fetched, descending = true)
    val list = newList
    kotlin.collections.p_2.X0(list)
    // Read before addAll, so it is where the existing items start: with 5 new items it is 5.
    val earliestIndex = list.lastIndex + 1
    list.addAll(messages)
    insertDateSeparator(earliestIndex, list)
    messages = list

    emitUiState(ChatListEvent.ListUpdated)
    isRefreshing = false
}
