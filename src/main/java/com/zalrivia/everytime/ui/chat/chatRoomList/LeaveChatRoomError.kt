/*
 * Passes the given exception to emitError and does nothing more.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

suspend fun ChatRoomListViewModel.leaveChatRoomError(exception: Throwable) {
    emitError(exception)
}
