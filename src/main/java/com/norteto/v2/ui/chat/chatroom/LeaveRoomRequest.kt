/*
 * Asks the repository to leave this room, then runs leaveRoomSuccess or emits a not-sent error
 * message.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.shared.data.handle
import uievent.ShowMessageEvent

internal suspend fun leaveRoomRequest(model: ChatRoomViewModel) {
    handle(
        model.repository.leaveRoom(model.roomId),
        {
            leaveRoomSuccess(model = model)
        },
        {
            model.errorEvents.emit(
                ShowMessageEvent(R.string.not_sended)
            )
        }
    )
}
