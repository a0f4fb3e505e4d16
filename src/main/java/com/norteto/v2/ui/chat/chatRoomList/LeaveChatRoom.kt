/*
 * Leaves a chat room in the view model's scope. On success the item goes to leaveChatRoomSuccess.
 * On failure the error message is mapped to an error type and published through errorState.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.shared.data.handle
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.ErrorState
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListUiState.ErrorType
import kotlinx.coroutines.launch

internal fun ChatRoomListViewModel.leaveChatRoom(item: MyChatRoomList.MyChatRoom) {
    viewModelScope.launch {
        chatRoomListRepository.leaveChatRoom(item.id).handle({
            leaveChatRoomSuccess(item)
        }, {
            // Any other message, null included, is treated as UNKNOWN.
            val error = if (it.message == "not_found_room") {
                ErrorType.NOT_FOUND_ROOM
            } else {
                ErrorType.UNKNOWN
            }
            errorState.value = ErrorState(error)
        })
    }
}
