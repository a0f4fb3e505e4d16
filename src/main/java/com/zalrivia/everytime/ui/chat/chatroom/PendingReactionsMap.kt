package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.Reaction

// Yields no pending reactions for any message
object PendingReactionsMap : (Long) -> List<Reaction>? {
    override fun invoke(messageId: Long): List<Reaction>? {
        // Returns null, not an empty list, whatever the messageId.
        return null
    }
}
