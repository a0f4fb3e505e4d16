/*
 * Reports a failed page load and clears initialized, as appending does.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

suspend fun ChatRoomListViewModel.loadMoreTotalChatRoomError(exception: Throwable) {
    emitError(exception)
    initialized = false
}
