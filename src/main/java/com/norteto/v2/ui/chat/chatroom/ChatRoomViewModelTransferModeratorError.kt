/*
 * Emits a message for a failed moderator transfer: restricted gets its own text, and other errors
 * get a generic one.
 */
package com.norteto.v2.ui.chat.chatroom

private suspend fun ChatRoomViewModel.onModeratorTransferFailed(error: Throwable) {
    val messageRes = when (error.message) {
        "restricted" -> R.string.chat_ui_moderator_change_failed
        else -> R.string.chat_ui_room_load_failed
    }
    errorEvents.emit(ShowMessageEvent(messageRes))
}
