/*
 * Hands out the chat list's layout manager on demand.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.recyclerview.widget.LinearLayoutManager

internal class ChatRoomLayoutManagerProvider(
    private val activity: ChatRoomActivity,
) : Function0<LinearLayoutManager> {

    override fun invoke(): LinearLayoutManager {
        // Reads the manager at each call, and the cast throws if it is missing or not linear.
        return activity.binding.rvChat.layoutManager as LinearLayoutManager
    }
}
