/*
 * Wraps a list of ChatRoomProfile values in one object.
 */
package com.norteto.data.chat.model

data class Profiles(
    val profiles: List<ChatRoomProfile>
)
