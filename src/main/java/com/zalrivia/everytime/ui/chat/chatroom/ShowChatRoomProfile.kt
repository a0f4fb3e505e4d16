package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.Profile
import app.res2.StringResources

internal suspend fun ChatRoomViewModel.showChatRoomProfileSheet(targetProfile: Profile?) {
    // A missing target or a profile no longer in the room counts as a user who left
    val profile = room.profiles.firstOrNull { targetProfile != null && it.id == targetProfile.id }
    // The sheet receives the room's own profile entry, not the passed-in object.
    if (profile != null) {
        roomEvents.emit(ChatRoomEvent.ShowChatRoomProfileSheet(profile = profile))
    } else {
        roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(StringResources.err_chat_leaved_user))
    }
}
