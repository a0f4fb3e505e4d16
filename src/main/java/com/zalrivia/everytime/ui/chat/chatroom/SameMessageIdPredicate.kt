/*
 * Predicate matching any message list item whose id equals the given image message's id.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

class SameMessageIdPredicate(private val message: MessageListItem.Message.UserMessage.MyMessage.Image) : (MessageListItem) -> Boolean {
    override fun invoke(myMessage: MessageListItem): Boolean {
        return myMessage.id == message.id
    }
}
