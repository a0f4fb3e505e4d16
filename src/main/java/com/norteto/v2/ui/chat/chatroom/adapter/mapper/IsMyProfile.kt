/*
 * Maps a profile to a Boolean sort key that is true only when its id equals the room's
 * myProfileId; false orders before true.
 */
package com.norteto.v2.ui.chat.chatroom.adapter.mapper

import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.UserProfile

internal class IsMyProfile(private val room: ChatRoom) : (UserProfile) -> Comparable<*> {
    override fun invoke(it: UserProfile): Comparable<*> = it.id == room.myProfileId
}
