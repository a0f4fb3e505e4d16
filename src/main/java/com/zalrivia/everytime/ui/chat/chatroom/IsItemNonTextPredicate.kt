/*
 * Maps an adapter position to a flag read from the adapter's current list: a user message with
 * text content yields its canReply() result, any other user message content yields true, and every
 * other row yields false.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal class IsItemNonTextPredicate(private val activity: ChatRoomActivity) : (Int) -> Boolean {

    override fun invoke(position: Int): Boolean {
        // getOrNull sends an out-of-range position, such as -1 or the list size, to the false
        // branch instead of throwing.
        return when (val item = activity.chatAdapter.currentList.getOrNull(position)) {
            is MessageListItem.Message.UserMessage -> {
                when (val userMessage = item.content) {
                    is MessageListItem.Message.UserMessage.UserMessageContent.TextContent -> {
                        userMessage.canReply()
                    }

                    else -> {
                        true
                    }
                }
            }

            else -> {
                false
            }
        }
    }
}
