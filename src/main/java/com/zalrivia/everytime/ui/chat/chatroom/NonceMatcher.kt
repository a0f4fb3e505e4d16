/*
 * A predicate that matches MyMessage items whose id equals the stored nonce.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal data class NonceMatcher(private val nonce: Long?) : (MessageListItem.Message.UserMessage.MyMessage) -> Boolean {
    override fun invoke(it: MessageListItem.Message.UserMessage.MyMessage): Boolean {
        val id = it.id
        // A null nonce makes every call return false.
        return nonce != null && id == nonce
    }
}
