/*
 * Parcelable destinations for the chat tab: a group chat found by an optional room id or room
 * code, or a letter box found by its id.
 */
package com.zalrivia.everytime.ui.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ChatTabNavigator : Parcelable {
    @Parcelize
    data class GroupChat(val roomId: Long? = null, val roomCode: String? = null) : ChatTabNavigator()

    @Parcelize
    data class LetterBox(val boxId: Long) : ChatTabNavigator()
}
