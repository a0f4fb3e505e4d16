/*
 * Reloads the total chat room list with a filter reset to defaults, keeping only the current
 * joinable-only flag. Once the fetch succeeds it stores that filter and resets each filter entry
 * in the search results with withState(false, false). It then publishes the fetched rooms and a
 * total item.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.core.handle

suspend fun ChatRoomListViewModel.clearFilter() {
    val filter = TotalChatRoomUpdateState(
        0, filterStateFlow.value.isJoinableOnly, null, null, listOf(),
        false,
    )
    fetchTotalChatRoomList(filter).handle(
        onSuccess = {
            filterState.value = filter
            searchResultState.value = searchResultStateFlow.value.filterIsInstance<ChatRoomFilterListItem.Filter>()
                .map { it.withState(false, false) }

            val itemList = arrayListOf<ChatRoomListItem.TotalChatRoomListItem>().apply {
                val roomList = it.rooms.map {
                    ChatRoomListItem.TotalChatRoomListItem.RoomItem(it)
                }
                this.addAll(roomList)
                addTotalItem(this, roomList.size)
            }

            totalRoomListState.value = TotalChatRoomListState.Success(itemList)
        },
        onError = { emitError(it) }
    )
}
