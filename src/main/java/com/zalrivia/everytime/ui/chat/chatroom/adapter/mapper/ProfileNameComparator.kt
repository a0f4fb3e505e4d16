/*
 * Serves as the first sort pass, so later stable key sorts keep this name order among ties.
 */
package com.zalrivia.everytime.ui.chat.chatroom.adapter.mapper

import com.norteto.data.chat.model.ChatRoomProfile

// Orders profiles by name, descending.
class ProfileNameComparator : Comparator<ChatRoomProfile> {
    override fun compare(first: ChatRoomProfile, second: ChatRoomProfile): Int {
        // Swapped arguments mean the caller's final reversal leaves names ascending.
        return compareValues(second.name.value, first.name.value)
    }
}
