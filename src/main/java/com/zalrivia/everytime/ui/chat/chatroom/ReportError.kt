/*
 * Shows a generic unknown-error snackbar through roomEvents whenever a report fails.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.StringResources

internal suspend fun ChatRoomViewModel.reportFailed(e: Throwable) {
    roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(StringResources.err_unknown))
}
