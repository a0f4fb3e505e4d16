package com.zalrivia.everytime.ui.chat.message

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.norteto.data.chat.model.Image
import com.norteto.data.chat.model.LetterBoxType
import com.norteto.data.chat.model.Profile
import com.norteto.data.chat.model.Reaction
import com.norteto.data.core.model.SignedUrl
import org.joda.time.DateTime
import com.norteto.data.chat.model.Message.System.Event as SystemEvent
import com.norteto.data.chat.model.Message.UserMessage.Recall.Recaller

/**
 * One row of a chat room's or letter box's message list. Rows are kept in time order: createdAt
 * sorts them, pagingTime is the time the server pages by (the same as createdAt here).
 */
sealed interface MessageListItem {
    val id: Long
    val createdAt: DateTime
    val pagingTime: DateTime get() = createdAt

    /** Rows above the first message (the start of the conversation). */
    sealed interface Header : MessageListItem {
        object ChatStart : Header {
            override val id: Long = Long.MIN_VALUE
            override val createdAt: DateTime = DateTime(0L)
        }

        object BookstoreNotice : Header {
            override val id: Long = Long.MIN_VALUE + 1
            override val createdAt: DateTime = DateTime(0L)
        }
    }

    /** Rows that tell the reader something about the room rather than a message. */
    sealed interface Notice : MessageListItem {
        data class Banner(override val id: Long, override val createdAt: DateTime, val text: String) : Notice
        data class Caption(override val id: Long, override val createdAt: DateTime, val text: String) : Notice
    }

    sealed interface Message : MessageListItem {
        /** The day line shown before the first message of a day. */
        data class DateDivider(override val id: Long, val date: DateTime) : Message {
            override val createdAt: DateTime get() = date
        }

        /** What the letter box was opened from (article, comment, room, book), shown at its start. */
        data class SourceInfo(
            override val createdAt: DateTime,
            val category: String?,
            val title: String?,
            val subTitle: String?,
            val imageUrl: SignedUrl?,
            val actionText: String?,
            val link: String?,
            val type: LetterBoxType,
        ) : Message {
            override val id: Long get() = createdAt.millis
        }

        data class SystemMessage(
            override val id: Long,
            override val createdAt: DateTime,
            val userName: String,
            val event: SystemEvent,
        ) : Message

        sealed interface UserMessage : Message {
            val unreadCount: Int
            val content: UserMessageContent
            val reactions: List<Reaction>?
            /** Grouping by sender and minute (set by the chat room's list builder; true when not grouped). */
            val isFirstInGroup: Boolean get() = true
            val isLastInGroup: Boolean get() = true

            /** A message that can quote another (text messages). */
            interface Replyable : UserMessage {
                val replyMessage: UserMessage?
            }

            companion object {
                /** The same message with other text content (recalled, blinded); images become text. */
                fun withContent(message: UserMessage, content: UserMessageContent.TextContent): UserMessage = when (message) {
                    is MyMessage.Text -> message.copy(content = content)
                    is MyMessage.Image -> MyMessage.Text(message.id, message.createdAt, message.unreadCount, message.state, content, reactions = message.reactions)
                    is UserMessageState.TextMessageState -> message.copy(content = content)
                    is UserMessageState.ImageMessageState -> UserMessageState.TextMessageState(message.id, message.createdAt, message.unreadCount, message.user, content, reactions = message.reactions)
                    else -> message
                }
            }

            /** A message whose content is text (or a recalled/blinded/unknown text). */
            interface TextMessage : UserMessage {
                override val content: UserMessageContent.TextContent
            }

            sealed interface UserMessageContent {
                data class ImageContent(val images: List<Image>) : UserMessageContent

                sealed interface TextContent : UserMessageContent {
                    /** The text the row shows (recalled/blinded rows show their own label). */
                    val displayText: CharSequence?

                    fun isText(): Boolean = this is Text || this is LongText
                    fun canCopy(): Boolean = isText()
                    fun canReply(): Boolean = isText()
                    fun canReport(): Boolean = isText()
                    fun canReact(): Boolean = isText()

                    /** The same answers as properties, as the letter box code reads them. */
                    val canRecall: Boolean get() = isText()
                    val canReply: Boolean get() = canReply()
                    val canReport: Boolean get() = canReport()
                    val canReact: Boolean get() = canReact()

                    /** Puts the text on the view; rows without text clear it or show the fallback. */
                    fun bind(view: TextView, fallback: CharSequence?) {
                        view.text = displayText ?: fallback
                    }

                    data class Text(val text: String) : TextContent {
                        override val displayText: CharSequence get() = text
                    }

                    /** A text too long for a bubble: the bubble shows the start, the long-text screen the whole. */
                    data class LongText(val text: String, val originalText: String) : TextContent {
                        override val displayText: CharSequence get() = SpannableStringBuilder(text).append("…")
                    }

                    data class RecallContent(val recaller: Recaller) : TextContent {
                        override val displayText: CharSequence? get() = null
                    }

                    data class BlindContent(val text: String) : TextContent {
                        override val displayText: CharSequence get() = text
                    }

                    object UnknownTextContent : TextContent {
                        override val displayText: CharSequence? get() = null
                    }

                    companion object {
                        /** Longer texts than this are cut in the bubble and open in full on tap. */
                        const val LONG_TEXT_LENGTH = 500

                        fun fromText(text: String): TextContent =
                            if (text.length > LONG_TEXT_LENGTH) LongText(text.take(LONG_TEXT_LENGTH), text) else Text(text)

                        fun from(text: String): TextContent = fromText(text)
                    }
                }
            }

            /** The user's own messages; local ones carry their sending state. */
            sealed class MyMessage : UserMessage {
                abstract val state: State

                /** A local message's id is the nonce its server copy comes back with. */
                val nonce: Long get() = id

                enum class State { SENDING, SUCCESS, FAILED }

                data class Text(
                    override val id: Long,
                    override val createdAt: DateTime,
                    override val unreadCount: Int,
                    override val state: State,
                    override val content: UserMessageContent.TextContent,
                    override val replyMessage: UserMessage? = null,
                    val errorMessage: String? = null,
                    override val reactions: List<Reaction>? = null,
                    override val isFirstInGroup: Boolean = true,
                    override val isLastInGroup: Boolean = true,
                ) : MyMessage(), TextMessage, Replyable

                data class Image(
                    override val id: Long,
                    override val createdAt: DateTime,
                    override val unreadCount: Int,
                    override val state: State,
                    override val content: UserMessageContent.ImageContent,
                    val uploadProgress: Int? = null,
                    override val reactions: List<Reaction>? = null,
                    override val isFirstInGroup: Boolean = true,
                    override val isLastInGroup: Boolean = true,
                ) : MyMessage() {
                    val images: List<com.norteto.data.chat.model.Image> get() = content.images
                    val attachment: UserMessageContent.ImageContent get() = content
                }
            }

            /** Other members' messages, with the sender's profile (null when unknown). */
            sealed class UserMessageState : UserMessage {
                abstract val user: Profile?
                val profile: Profile? get() = user

                /** Each message starts its own group here (no grouping by sender and minute is kept). */
                fun isGroupStart(): Boolean = true

                data class TextMessageState(
                    override val id: Long,
                    override val createdAt: DateTime,
                    override val unreadCount: Int,
                    override val user: Profile?,
                    override val content: UserMessageContent.TextContent,
                    override val replyMessage: UserMessage? = null,
                    override val reactions: List<Reaction>? = null,
                    override val isFirstInGroup: Boolean = true,
                    override val isLastInGroup: Boolean = true,
                ) : UserMessageState(), TextMessage, Replyable

                data class ImageMessageState(
                    override val id: Long,
                    override val createdAt: DateTime,
                    override val unreadCount: Int,
                    override val user: Profile?,
                    val isFailed: Boolean = false,
                    val isSending: Boolean = false,
                    override val content: UserMessageContent.ImageContent,
                    override val reactions: List<Reaction>? = null,
                    override val isFirstInGroup: Boolean = true,
                    override val isLastInGroup: Boolean = true,
                ) : UserMessageState() {
                    val attachment: UserMessageContent.ImageContent get() = content
                }
            }
        }
    }
}
