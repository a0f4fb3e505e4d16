/*
 * Wraps a flow of Unit signals so that collecting it passes each signal through
 * ChatRoomViewModelMappedCollector, giving list-and-state pairs; each collect call collects the
 * source again.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ChatRoomViewModelMappedFlow(
    private val source: Flow<Unit>,
    private val model: ChatRoomViewModel,
) : Flow<Pair<List<ChatListItem>, ChatUiState>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<List<ChatListItem>, ChatUiState>>,
    ) {
        source.collect(ChatRoomViewModelMappedCollector(collector, model))
    }
}
