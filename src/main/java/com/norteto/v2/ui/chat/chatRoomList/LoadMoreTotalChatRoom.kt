/*
 * Loads the next page of all chat rooms and appends it to the loaded list. The request is built
 * from totalRoomRequestFlow with its offset moved on by 50. It is stored in totalRoomRequest only
 * after a page has been appended, so a failed or skipped load leaves the offset as it was, and the
 * next call asks for the same page again.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.viewModelScope
import com.norteto.shared.data.Result
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListItem.TotalChatRoomListItem.TotalChatRoomItem
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListState.ChatRoomListLoaded
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.ErrorState
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.ErrorType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun ChatRoomListViewModel.loadMoreTotalChatRoom() {
    viewModelScope.launch {
        // Request the next page of 50 rooms.
        val request = totalRoomRequestFlow.value.let {
            // For example, an offset of 100 becomes 150.
            it.copy(offset = it.offset + 50)
        }
        chatRoomListRepository.flowTotalChatRoomList(request).collectLatest {
            joinableOnlyChanged = false

            when (it) {
                is Result.Success -> {
                    // If the list is not loaded or has no items, the page is dropped and the
                    // request is not stored.
                    val state = (totalRoomListStateFlow.value as? ChatRoomListLoaded)
                        ?: return@collectLatest
                    val items = state.items ?: return@collectLatest
                    val newItems = items.filterIsInstance<TotalChatRoomItem>().toMutableList()
                    val responseItems = it.data.rooms.map { TotalChatRoomItem(it) }.toMutableList()
                    newItems.addAll(responseItems)
                    newItems.addListFooter(responseItems.size, false)
                    totalRoomListState.value = ChatRoomListLoaded(newItems)

                    totalRoomRequest.value = request
                }

                is Result.Error -> {
                    val error = it.exception
                    // Only the message "not_allowed" gets its own error type. In both error cases
                    // the stored request stays as it was.
                    if (error.message == "not_allowed") {
                        errorState.value = ErrorState(ErrorType.NOT_ALLOWED)
                    } else {
                        errorState.value = ErrorState(ErrorType.UNKNOWN)
                    }
                }

                else -> {}
            }
        }
    }
}
