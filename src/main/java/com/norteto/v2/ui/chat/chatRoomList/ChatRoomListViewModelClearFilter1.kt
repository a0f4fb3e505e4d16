/*
 * Clears the room filters by requesting the total room list again, keeping only the joinable-only
 * flag and a count of 50.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.request.GetTotalChatRoomRequest

internal suspend fun ChatRoomListViewModel.clearFilter1() {
        val newTotalChatRoomRequest = GetTotalChatRoomRequest(
            isJoinableOnly = totalRoomRequestFlow.value.isJoinableOnly,
            count = 50,
        )
        // Each emitted result is handled in turn, and this call suspends until the repository flow
        // completes.
        chatRoomListRepository.flowTotalChatRoomList(newTotalChatRoomRequest).collect {
            clearFilter11(it, newTotalChatRoomRequest)
        }
    }
