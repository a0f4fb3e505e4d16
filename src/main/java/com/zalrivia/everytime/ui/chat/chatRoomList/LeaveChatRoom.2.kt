package com.zalrivia.everytime.ui.chat.chatRoomList

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.data.core.handle

/**
 * Leaves by room id; the full item is handed to the success handler.
 */
suspend fun ChatRoomListViewModel.leaveChatRoom(item: MyChatRoomList.MyChatRoom) {
    val result = chatRoomRepository.leaveRoom(item.id)

    result.handle(
        onSuccess = { leaveChatRoomSuccess(item) },
        onError = { it -> leaveChatRoomError(it) }
    )
}
