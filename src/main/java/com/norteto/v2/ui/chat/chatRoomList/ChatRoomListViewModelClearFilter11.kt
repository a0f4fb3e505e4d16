/*
 * Applies one result of the unfiltered room list request: success deselects the filters, publishes
 * the rooms with a footer and saves the request, error maps the message to an error state, and
 * other result kinds are ignored.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.TotalChatRoomList
import com.norteto.data.chat.model.request.GetTotalChatRoomRequest
import com.norteto.shared.data.Result

internal suspend fun ChatRoomListViewModel.clearFilter11(result: Result<TotalChatRoomList>, newTotalChatRoomRequest: GetTotalChatRoomRequest) {
    when (result) {
        is Result.Success -> {
            // Only Item entries are kept, so any other kind of filter list entry is dropped rather
            // than deselected.
            filterList.value = filterListFlow.value.filterIsInstance<ChatRoomFilterListItem.Item>().map {
                it.copy(
                    isSelected = false,
                )
            }
            val totalChatRoomList = mutableListOf<ChatRoomListItem>().apply {
                addAll(result.data.rooms.map { ChatRoomListItem.TotalChatRoomListItem.RoomItem(it) })
            }
            addListFooter(
                list = totalChatRoomList,
                size = result.data.rooms.size,
                isEmpty = result.data.rooms.isEmpty(),
            )
            totalRoomListState.value = TotalRoomListUiState.ChatRoomListLoaded(
                totalChatRoomList,
            )
            // The request is saved only on success, so an error keeps the earlier request in
            // place.
            totalRoomRequest.value = newTotalChatRoomRequest
        }

        is Result.Error -> {
            // Example: the message "not_allowed" misses the first branch and maps to NOT_ALLOWED,
            // while a null or any other message maps to UNKNOWN.
            errorState.value = when (result.exception.message) {
                "restricted" -> {
                    ChatRoomListUiState.ErrorState(errorType = ChatRoomListUiState.ErrorType.RESTRICTED)
                }

                else -> {
                    when (result.exception.message) {
                        "not_allowed" -> ChatRoomListUiState.ErrorState(errorType = ChatRoomListUiState.ErrorType.NOT_ALLOWED)
                        else -> ChatRoomListUiState.ErrorState(errorType = ChatRoomListUiState.ErrorType.UNKNOWN)
                    }
                }
            }
        }

        else -> return
    }
}
