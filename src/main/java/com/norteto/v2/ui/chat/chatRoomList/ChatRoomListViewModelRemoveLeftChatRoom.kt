package com.norteto.v2.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList

/**
 * 현재 myChatRoomListState 값이 MyChatRoomListModel 이면 나간 방과 같은 id의 방을 제거한
 * MyChatRoomListModel(newList)를 발행하고, errorState 를 LoadingState 로 전환한다.
 */
internal fun ChatRoomListViewModel.removeLeftChatRoom(chatRoom: MyChatRoomList.MyChatRoom) {
    val current = myRoomListStateFlow.value
    // Without a loaded list nothing is removed, but errorState is still set below.
    if (current is MyChatRoomListState.MyChatRoomListModel && current.items != null) {
        val newList = current.items
            .filterNot {
                // Only MyChatRoomItem entries with the same id are dropped, and other item types
                // stay.
                it is ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem &&
                    it.room.id == chatRoom.id
            }
        myRoomListState.value = MyChatRoomListState.MyChatRoomListModel(ArrayList(newList))
    }
    errorState.value = ChatRoomListUiState.LoadingState
}
