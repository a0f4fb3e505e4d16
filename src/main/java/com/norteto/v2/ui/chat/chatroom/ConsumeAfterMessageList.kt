/*
 * Builds items from a later page with descending false, reverses them and appends them to the end
 * of messages. It then inserts a date separator and flushes pending messages before emitting
 * ListUpdated.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.Message
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListEvent
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem

suspend fun ChatRoomViewModel.consumeAfterMessageList(fetched: List<Message>) {
    val newList = mutableListOf<ChatListItem>()
    appendFetchedMessages(newList = newList, messages = fetched, descending = false)
    val list = messages
    // Index of the first appended item, read before addAll: with 10 existing items it is 10.
    val earliestIndex = list.lastIndex + 1

    newList.reverse()
    list.addAll(newList)
    insertDateSeparator(earliestIndex, list)

    flushPendingMessages()
    emitUiState(ChatListEvent.ListUpdated)
    isRefreshing = false
}
