/*
 * Appends a fetched page of rooms to the current successful room list, then publishes the rebuilt
 * list and clears initialized.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.chat.model.TotalChatRoomList

fun ChatRoomListViewModel.appendTotalChatRooms(
    data: TotalChatRoomList,
    newUpdateState: TotalChatRoomUpdateState
) {
    filterState.value = newUpdateState

    val currentState = totalRoomListStateFlow.value

    // Keeps only RoomItem entries and drops other item kinds; a non-Success state returns here,
    // after filterState was already updated.
    val currentList = (currentState as? TotalChatRoomListState.Success)
        ?.items
        ?.filterIsInstance<ChatRoomListItem.TotalChatRoomListItem.RoomItem>()
        ?.toMutableList<ChatRoomListItem.TotalChatRoomListItem>() ?: return

    val newItems = data.rooms.map {
        ChatRoomListItem.TotalChatRoomListItem.RoomItem(it)
    }.toMutableList()

    currentList.addAll(newItems)

    addTotalItem(currentList, newItems.size)

    totalRoomListState.value = TotalChatRoomListState.Success(currentList)
    initialized = false
}
