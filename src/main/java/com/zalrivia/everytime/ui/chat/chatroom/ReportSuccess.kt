package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.StringResources

internal suspend fun ChatRoomViewModel.reportSucceeded() {
    // Confirmation goes through errorEvents, the same channel that failure snackbars use.
    errorEvents.emit(ChatRoomEvent.ShowSnackBarEvent(StringResources.msg_reported))
}
