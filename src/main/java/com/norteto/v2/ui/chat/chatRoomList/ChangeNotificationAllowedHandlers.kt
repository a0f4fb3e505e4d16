/*
 * Extension handlers for the result of changing a room's notification setting. On success, the
 * matching room entry in the current "my rooms" list is swapped for the updated room, and a new
 * list state is published. On failure, the error message is mapped to an error type for the UI.
 */
package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.shared.data.response.CompleteResponse

internal fun ChatRoomListViewModel.onChangeNotificationAllowedSuccess(
    chatRoom: MyChatRoomList.MyChatRoom,
    parameter: MyChatRoomList.MyChatRoom,
    result: CompleteResponse
) {
    (myRoomListStateFlow.value as? MyChatRoomListState.Models)?.items?.let {
        // Works only when the state already holds loaded Models. The items are copied into a
        // mutable list so one entry can be replaced and a new list published.
        val myRoomList = it.toMutableList()
        val selectedRoomItem =
            myRoomList
                .withIndex()
                .let { iterable ->
                    iterable.find { value ->
                        val searchValue =
                            (value.value as? ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem)?.room
                        // Entries are matched by the id of the submitted room. If nothing matches,
                        // the elvis return below exits and leaves the state untouched.
                        searchValue?.id == parameter.id
                    }
                } ?: return
        val myRoomItem =
            selectedRoomItem.value as ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem
        // The entry is rebuilt at the same index with the returned room. Its id and
        // lastMessageCreateAt are kept, so its position and ordering data stay the same.
        myRoomList[selectedRoomItem.index] =
            ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem(
                id = myRoomItem.id,
                room = chatRoom,
                lastMessageCreateAt = myRoomItem.lastMessageCreateAt
            )
        myRoomListState.value =
            MyChatRoomListState.Models(
                items = myRoomList
            )
    }
}

internal fun ChatRoomListViewModel.onChangeNotificationAllowedError(t: Throwable) {
    // Only the exact message "not_found_room" gives NOT_FOUND_ROOM. Any other message, or a null
    // one, gives UNKNOWN.
    errorState.value =
        ChatRoomListUiState.ErrorState(
            when (t.message) {
                "not_found_room" -> ChatRoomListUiState.ErrorType.NOT_FOUND_ROOM
                else -> ChatRoomListUiState.ErrorType.UNKNOWN
            }
        )
}
