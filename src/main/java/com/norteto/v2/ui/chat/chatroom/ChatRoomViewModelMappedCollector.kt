/*
 * Builds the on-screen chat list from the view model for each signal of an upstream flow and sends
 * it on, paired with the current UI state.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ChatRoomViewModelMappedCollector(
    private val collector: FlowCollector<Pair<List<ChatListItem>, ChatUiState>>,
    private val model: ChatRoomViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val confirmedItems = model.sendingMessages + model.messages

        // Pending messages come first, followed by sending and confirmed ones
        val displayItems = model.pendingMyMessages + confirmedItems
        val uiState = model.currentUiState
        // Reading and then resetting makes the state one-shot, so a later signal with no new state
        // sends Idle.
        model.currentUiState = ChatUiState.Idle
        collector.emit(displayItems to uiState)
    }
}
