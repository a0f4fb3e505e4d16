/*
 * Gives each profile a Boolean sort key that is true only for the current user's profile.
 */
package com.zalrivia.everytime.ui.chat.chatroom.adapter.mapper

import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.ChatRoomProfile

internal class MyProfileIdMatcher(private val room: ChatRoom) :
    Function1<ChatRoomProfile, Comparable<*>> {
    override fun invoke(profile: ChatRoomProfile): Comparable<*> {
        // As the first compareBy key, true sorts last, so reversal puts this profile first.
        return profile.id == room.myProfileId
    }
}
