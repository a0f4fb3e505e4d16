package com.norteto.data.chat.model

/**
 * Whether the chat room tab and the letter box tab have messages the user has not seen.
 */
data class NewMessageBadge(
    val hasNewChatRoomMessage: Boolean,
    val hasNewLetterBoxMessage: Boolean,
)
