/*
 * Declares the payloads the chat socket delivers, all carrying the roomId they apply to. The Gson
 * serialized-name annotation is imported as FieldName, so Gson reads a JSON key under a different
 * property name only where that annotation appears.
 */
package com.norteto.data.chat.model

import com.google.gson.annotations.SerializedName as FieldName

interface SocketEvent {
    data class MessageCreatedEvent(
        val roomId: Long,
        val nonce: Long? = null,
        @field:FieldName("message") val socketMessage: SocketMessage,
    ) : SocketEvent

    data class MessageBlindedEvent(
        val roomId: Long,
        val messageId: Long,
        val text: String,
    ) : SocketEvent

    data class RoomUpdatedEvent(
        val roomId: Long,
        val name: String,
        val description: String,
        val image: String?,
        val imageName: String?,
        val joinCondition: RoomJoinCondition,
    )

    data class ProfileUpdatedEvent(
        val roomId: Long,
        val profileId: Long,
        val image: String,
        val imageName: String?,
        val nickname: String,
    )

    data class UnreadCountUpdatedEvent(
        val roomId: Long,
        val counts: List<UnreadCountInfo>,
    ) : SocketEvent {
        /**
         * Both timestamps stay raw strings and are not parsed here.
         */
        data class UnreadCountInfo(
            val firstMessageAt: String,
            val lastMessageAt: String,
            val unreadCount: Int,
        )
    }

    /** The room's notice changed: message is null when it was taken down. */
    data class NoticeUpdatedEvent(
        val roomId: Long,
        val seq: Int,
        val message: Notice.Message?,
    ) : SocketEvent

    /**
     * The recaller type is reused from the message model.
     */
    data class MessageRecalledEvent(
        val roomId: Long,
        val messageId: Long,
        val recaller: Message.UserMessage.Recall.Recaller,
    ) : SocketEvent
}
