/*
 * Id-equality predicate over MyMessage, built from one image message; markImageMessageFailed hands
 * it to removeAll to drop that message from the pending list.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem

internal class MyMessageIdMatches(private val message: ChatListItem.Message.UserMessage.MyMessage.MyImageMessage) :
    (ChatListItem.Message.UserMessage.MyMessage) -> Boolean {
    override fun invoke(
        myMessage: ChatListItem.Message.UserMessage.MyMessage
    ): Boolean {
        return myMessage.id == message.id
    }
}
