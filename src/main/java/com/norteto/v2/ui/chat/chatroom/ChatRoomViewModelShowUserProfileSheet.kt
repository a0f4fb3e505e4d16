/*
 * Emits an event that shows the room profile whose id matches the given user, or a sync-failure
 * message when none matches.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.UserProfile

private suspend fun ChatRoomViewModel.showUserProfileSheet(userProfile: UserProfile?) {
    room.profiles
        .firstOrNull { it.id == userProfile?.id }
        ?.let { errorEvents.emit(ShowUserProfileEvent(it)) }
        ?: errorEvents.emit(ShowMessageEvent(R.string.chat_ui_user_data_sync_failed))
}
