/*
 * Builds a new group chat message adapter on each call, wiring in the profile image provider and
 * the message listener for the same activity.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter

class ChatAdapterProvider(private val activity: ChatRoomActivity) : () -> MessageListAdapter {
    override fun invoke(): MessageListAdapter {
        return MessageListAdapter(
            ChatTab.GROUP_CHAT,
            ProfileImageResIdProvider(activity),
            ChatAdapterListener(activity)
        )
    }
}
