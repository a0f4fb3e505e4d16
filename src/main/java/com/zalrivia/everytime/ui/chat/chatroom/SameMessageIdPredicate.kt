package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

/**
 * Matches on id alone and ignores the state, timestamp and every other field.
 */
class SameMessageIdPredicate(private val message: MessageListItem.Message.UserMessage.MyMessage.Image) : (MessageListItem.Message.UserMessage.MyMessage) -> Boolean {
    override fun invoke(myMessage: MessageListItem.Message.UserMessage.MyMessage): Boolean {
        return myMessage.id == message.id
    }
}
