/*
 * Socket events for letter boxes, read with Gson; every event carries the boxId of the box it
 * concerns, and MessageCreatedEvent reads its socketMessage from the JSON field "message".
 */
package com.norteto.data.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Events the socket sends to a letter box. They mirror SocketEvent, keyed by boxId.
 */
interface LetterBoxSocketEvent {
    data class MessageCreatedEvent(
        val boxId: Long,
        val nonce: Long? = null,
        @field:SerializedName("message") val socketMessage: SocketMessage,
    ) : LetterBoxSocketEvent

    /**
     * The recaller uses the Recaller type of a recalled user message.
     */
    data class MessageRecalledEvent(
        val boxId: Long,
        val messageId: Long,
        val recaller: Message.UserMessage.Recall.Recaller,
    ) : LetterBoxSocketEvent

    data class MessageBlindedEvent(
        val boxId: Long,
        val messageId: Long,
        val text: String,
    ) : LetterBoxSocketEvent

    data class UnreadCountUpdatedEvent(
        val boxId: Long,
        val counts: List<UnreadCount>,
    ) : LetterBoxSocketEvent {
        /**
         * One span of messages, bounded by the times of its first and last message, with the
         * number of unread messages in it.
         */
        data class UnreadCount(
            val firstMessageAt: String,
            val lastMessageAt: String,
            val unreadCount: Int,
        )
    }

    /**
     * A null message means the notice was removed.
     */
    data class NoticeUpdatedEvent(
        val boxId: Long,
        val seq: Int,
        val message: Notice.Message?,
    ) : LetterBoxSocketEvent

    data class ReactionUpdatedEvent(
        val boxId: Long,
        val messageId: Long,
        val reactions: List<ReactionEvent>,
    ) : LetterBoxSocketEvent

    data class UserDeletedEvent(
        val boxId: Long,
    ) : LetterBoxSocketEvent
}
