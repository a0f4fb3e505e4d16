/*
 * Only emits a snackbar event carrying the unknown-error message string.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.R

internal suspend inline fun ChatRoomViewModel.connectSocketCoroutine() {
    roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_unknown))
}
