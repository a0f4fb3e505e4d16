/*
 * Parcelable targets for chat-tab navigation: a room found by optional id or code, or a message
 * box.
 */
package com.norteto.v2.ui.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ChatTabNavigator : Parcelable {

    @Parcelize
    data class Chat(
        val roomId: Long? = null,
        val roomCode: String? = null
    ) : ChatTabNavigator()

    @Parcelize
    data class Message(
        val nickname: String?,
        val boxId: Long,
    ) : ChatTabNavigator()

}
