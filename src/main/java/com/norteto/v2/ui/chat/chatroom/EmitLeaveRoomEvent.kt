/*
 * Emits the leave-room event on the view model's error event stream.
 */
package com.norteto.v2.ui.chat.chatroom

import event.LeaveRoomEvent

internal suspend fun ChatRoomViewModel.emitLeaveRoomEvent() {
    errorEvents.emit(LeaveRoomEvent)
}
