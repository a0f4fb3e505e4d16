/*
 * Emits a moderator-changed message when a transfer succeeds, ignoring the Unit result.
 */
package com.norteto.v2.ui.chat.chatroom

private suspend fun ChatRoomViewModel.onModeratorTransferred(data: Unit) {
    errorEvents.emit(ShowMessageEvent(R.string.chat_ui_moderator_changed))
}
