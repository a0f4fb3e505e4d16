/*
 * Models chat messages as a sealed hierarchy that Gson builds through MessageDeserializer,
 * attached to both Message and UserMessage. Every message has an id and creation time. User-sent
 * kinds add a nullable sender, unread count and reactions. System carries room events. Each level
 * has an Unknown case that holds only its shared fields.
 */
package com.norteto.data.chat.model

import com.norteto.data.core.model.HtmlString
import com.google.gson.annotations.SerializedName as LabelText
import com.google.gson.annotations.JsonAdapter as UsingDeserializer
import org.joda.time.DateTime

@UsingDeserializer(MessageDeserializer::class)
sealed interface Message {
    val id: Long
    val createdAt: DateTime

    /**
     * The adapter is repeated here so that fields typed as UserMessage, such as
     * replyTargetMessage, also go through MessageDeserializer.
     */
    @UsingDeserializer(MessageDeserializer::class)
    sealed interface UserMessage : Message {
        val sender: Profile?
        val unreadCount: Int?
        val reactions: List<Reaction>?

        data class Text(
            override val createdAt: DateTime,
            override val id: Long,
            override val sender: Profile?,
            override val unreadCount: Int?,
            override val reactions: List<Reaction>?,
            val text: String,
            val replyTargetMessage: UserMessage?
        ) : UserMessage

        data class Images(
            override val createdAt: DateTime,
            override val id: Long,
            override val sender: Profile?,
            override val unreadCount: Int?,
            override val reactions: List<Reaction>?,
            val images: List<Image>
        ) : UserMessage

        data class Recall(
            override val createdAt: DateTime,
            override val id: Long,
            override val sender: Profile?,
            override val unreadCount: Int?,
            override val reactions: List<Reaction>?,
            val recaller: Recaller
        ) : UserMessage {

            /**
             * LabelText is Gson's SerializedName under an alias, so the JSON strings "user" and
             * "moderator" map to these constants, and renaming a constant does not change its wire
             * value.
             */
            enum class Recaller {
                @LabelText("user")
                USER,
                @LabelText("moderator")
                MODERATOR
            }
        }

        data class Blind(
            override val createdAt: DateTime,
            override val id: Long,
            override val sender: Profile?,
            override val unreadCount: Int?,
            override val reactions: List<Reaction>?,
            val text: String,
        ) : UserMessage

        /**
         * Unlike the other subtypes, the parameter order here is id before createdAt, so
         * positional constructor calls must follow it.
         */
        data class Unknown(
            override val id: Long,
            override val createdAt: DateTime,
            override val sender: Profile?,
            override val unreadCount: Int?,
            override val reactions: List<Reaction>?
        ) : UserMessage
    }

    data class System(
        override val createdAt: DateTime,
        override val id: Long,
        val event: Event,
        val userName: HtmlString?
    ) : Message {

        enum class Event {
            @LabelText("kicked")
            KICKED,

            @LabelText("joined")
            JOINED,

            /**
             * The wire value "leaved" must match the payload exactly, whatever the constant is
             * called.
             */
            @LabelText("leaved")
            LEAVED,

            @LabelText("transferred")
            TRANSFERRED
        }
    }

    /**
     * Holds only the two fields common to every message.
     */
    data class Unknown(
        override val id: Long,
        override val createdAt: DateTime
    ) : Message
}
