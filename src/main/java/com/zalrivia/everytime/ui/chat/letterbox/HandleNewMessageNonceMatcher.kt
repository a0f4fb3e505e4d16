/*
 * Tests whether a sent message matches a nonce, returning true only when its id equals a non-null
 * nonce.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal class HandleNewMessageNonceMatcher(
    private val nonce: Long?,
) : (MessageListItem.Message.UserMessage.MyMessage) -> Boolean {
    override fun invoke(it: MessageListItem.Message.UserMessage.MyMessage): Boolean {
        // A null nonce never matches, whatever the id.
        return it.id == nonce && nonce != null
    }
}
