package com.norteto.data.chat.model

/**
 * A page of messages of a room or letter box, oldest first.
 */
data class MessageList(
    val messages: List<Message>
)
