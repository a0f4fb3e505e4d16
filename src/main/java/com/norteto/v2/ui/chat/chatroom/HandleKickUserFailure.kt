/*
 * Reports a failed kick by emitting a message event on the error events.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.R
import event.ShowMessageEvent

internal suspend fun ChatRoomViewModel.handleKickUserFailure(e: Throwable) {
    errorEvents.emit(ShowMessageEvent(R.string.failure_kick_user))
}
