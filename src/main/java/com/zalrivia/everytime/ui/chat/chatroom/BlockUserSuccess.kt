/*
 * On success, the blocked list is written into the room first, then the message list is rebuilt
 * and a blocked notice shown; failure only shows an unknown-error snackbar.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.StringResources

internal suspend fun ChatRoomViewModel.blockUserSuccess(blockedProfileIdList: MutableList<Long>) {
    updateRoomInfo(room.copy(blockedProfileIds = blockedProfileIdList))
    initializeChatMessageList()
    roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(StringResources.msg_blocked))
}

internal suspend fun ChatRoomViewModel.blockUserFailure() {
    roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(StringResources.err_unknown))
}
