/*
 * Predicate for my own messages whose id equals the nonce; a null nonce matches none.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem

private class NonceMatcher(private val nonce: Long?) :
    (ChatListItem.Message.UserMessage.MyMessage) -> Boolean {
    override fun invoke(it: ChatListItem.Message.UserMessage.MyMessage): Boolean {
        return nonce != null && it.id == nonce
    }
}
