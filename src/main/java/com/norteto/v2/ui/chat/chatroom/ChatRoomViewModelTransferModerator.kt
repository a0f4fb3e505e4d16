/*
 * Asks the repository to make the given profile this room's moderator and routes the outcome to
 * the success or failure handler.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.UserProfile
import com.norteto.shared.data.handle

internal suspend fun ChatRoomViewModel.transferModerator(userProfile: UserProfile) {
    repository.transferModerator(roomId, userProfile.id).handle(
        success = { transferModeratorSuccess() },
        failure = { transferModeratorFailure() }
    )
}
