/*
 * Toggles one chat room's notification flag through the repository. On success it replaces only
 * that room's entry in the current room list, using the updated room and keeping the entry's id
 * and extra. Other list entries and any non-Success state are left alone, and failures go to
 * emitError.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.core.handle

suspend fun ChatRoomListViewModel.changeNotificationAllowed(item: MyChatRoomList.MyChatRoom) {
    val newItem = item.copy(
        isNotificationAllowed = !item.isNotificationAllowed
    )

    // The local list is patched only after the repository call succeeds, so a failed call leaves
    // the shown flag as it was.
    chatRoomRepository.updateRoomNotification(newItem.id, newItem.isNotificationAllowed).handle(
        onSuccess = {
            val prevRoomList = myRoomListStateFlow.value
            if (prevRoomList is ChatRoomListState.Success) {
                val newList = prevRoomList.items?.toMutableList()
                newList?.let {
                    val index = it.indexOfFirst { item ->
                        item is ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem && item.room?.id == newItem.id
                    }
                    // If no room with that id is in the list, no new state is emitted.
                    if (index != -1) {
                        val item = newList[index] as ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem
                        newList[index] = ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem(item.id, newItem, item.extra)
                        myRoomListState.value = ChatRoomListState.Success(newList)
                    }
                }
            }
        },
        onError = { emitError(it) }
    )
}
