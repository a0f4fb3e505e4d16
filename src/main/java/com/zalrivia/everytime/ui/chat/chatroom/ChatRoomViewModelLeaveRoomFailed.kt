/*
 * Reports a failed room leave by emitting an err_unknown snackbar through roomEvents.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.R

internal suspend fun chatRoomViewModelLeaveRoomFailed(model: ChatRoomViewModel, error: Throwable) {
    model.roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_unknown))
}
