/*
 * Asks the repository to kick the profile's user from model.roomId; on error it emits an
 * err_unknown snackbar, while success emits nothing here.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.R
import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.core.handle

internal suspend fun chatRoomViewModelKickUser(model: ChatRoomViewModel, chatRoomProfile: ChatRoomProfile) {
    model.repository.kickUser(model.roomId, chatRoomProfile.id).handle(
        onError = {
            model.roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_unknown))
        }
    )
}
