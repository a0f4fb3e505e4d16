/*
 * Asks the repository to remove the given user from the current room, and handles only failure, by
 * emitting an error message.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.UserProfile
import com.norteto.shared.data.handle

internal suspend fun ChatRoomViewModel.kickUserFromRoom(
    userProfile: UserProfile
) {
    repository.kickUser(
        roomId = roomId,
        userId = userProfile.id,
    ).handle(
        fail = { e ->
            handleKickUserFailure(e)
        }
    )
}
