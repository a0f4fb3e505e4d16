package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.StringResources

internal suspend fun ChatRoomViewModel.reportSucceeded() {
    // Confirmation goes through roomEvents, the same channel that failure snackbars use.
    roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(StringResources.msg_reported))
}
