/*
 * Models the rows of a chat room list: section headers, system events, and messages from the
 * current user or from others. Each row carries an id, a timestamp and a view type that selects
 * its row layout. Text bodies are sorted into content variants whose flags govern expanding,
 * selecting and copying. Plain and long texts build their spannable lazily, on first access,
 * marking each formatter pattern match with a mention span. toTextMessageContent uses the
 * character and line limits at the bottom to choose between the full text and a shortened preview.
 */
package com.norteto.v2.ui.chat.chatroom.adapter.model

import android.text.SpannableString
import android.text.Spanned
import com.norteto.data.chat.model.Image
import com.norteto.data.chat.model.Message.System.Event
import com.norteto.data.chat.model.Message.UserMessage.Recall
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.UserProfile
import com.zalrivia.shared.ui.recyclerview.RecyclerViewItem
import org.joda.time.DateTime
import textformat.TextFormatter

/**
 * In the shown code, each concrete item fixes exactly one ViewType and each ViewType belongs to
 * exactly one item class, so viewType alone tells which subtype a row is.
 */
sealed interface ChatListItem : RecyclerViewItem {
    val id: Long
    val createdAt: DateTime
    val viewType: ViewType

    /**
     * The view type comes in through the constructor, so each section subclass pins its own
     * constant and callers never choose it.
     */
    sealed class SectionListItem(override val viewType: ViewType) : ChatListItem {
        data class NoticeSection(override val createdAt: DateTime) : SectionListItem(ViewType.SECTION_NOTICE) {
            // Notice sections always use the fixed id 0.
            override val id: Long = 0

            /**
             * Since id is declared in the body rather than the constructor, the generated
             * toString, equals and hashCode ignore it. This override puts id back into the text,
             * while equality still compares createdAt only.
             */
            override fun toString(): String = "NoticeSection(id=$id, createdAt=$createdAt)"
        }

        data class DateSection(
            override val id: Long,
            override val createdAt: DateTime
        ) : SectionListItem(ViewType.SECTION_DATE)

        data class UnreadSection(override val id: Long, override val createdAt: DateTime) :
            SectionListItem(ViewType.SECTION_UNREAD)
    }

    sealed interface Message : ChatListItem {
        /**
         * Read together, the three flags show that only LongText expands, and that recalled and
         * blinded content can be neither selected nor copied.
         */
        sealed interface TextMessageContent {
            fun isExpandable(): Boolean
            fun isSelectable(): Boolean
            fun isCopyable(): Boolean

            /**
             * As an object it is a single instance, so every hidden content compares equal to
             * every other.
             */
            object HiddenTextContent : TextMessageContent {
                override fun isExpandable(): Boolean = false
                override fun isSelectable(): Boolean = true
                override fun isCopyable(): Boolean = true
            }

            /**
             * originalText keeps the untouched message, while ellipsisText is the shortened
             * preview built by toTextMessageContent.
             */
            data class LongText(
                val originalText: String,
                val ellipsisText: String
            ) : TextMessageContent {
                override fun isExpandable(): Boolean = true
                override fun isSelectable(): Boolean = true
                override fun isCopyable(): Boolean = true

                /**
                 * Only the preview is formatted and spanned. The lazy value is built once, on
                 * first value access, and then reused; being a body property, it is left out of
                 * equals and toString.
                 */
                val spannable: Lazy<SpannableString> = lazy { ellipsisText.toSpannableString() }
            }

            data class Text(val text: String) : TextMessageContent {
                override fun isExpandable(): Boolean = false
                override fun isSelectable(): Boolean = true
                override fun isCopyable(): Boolean = true

                val spannable: Lazy<SpannableString> = lazy { text.toSpannableString() }
            }

            data class RecallTextContent(val recaller: Recall.Recaller) : TextMessageContent {
                override fun isExpandable(): Boolean = false
                override fun isSelectable(): Boolean = false
                override fun isCopyable(): Boolean = false

                /**
                 * Prints under the shorter label Recall rather than the class name.
                 */
                override fun toString(): String = "Recall(recaller=$recaller)"
            }

            data class BlindTextContent(val text: String) : TextMessageContent {
                override fun isExpandable(): Boolean = false
                override fun isSelectable(): Boolean = false
                override fun isCopyable(): Boolean = false

                override fun toString(): String = "Blind(text=$text)"
            }
        }

        /**
         * viewType is set in the body, so two system messages compare equal when id, createdAt,
         * userName and event match.
         */
        data class SystemMessage(
            override val id: Long,
            override val createdAt: DateTime,
            val userName: String,
            val event: Event
        ) : Message {
            override val viewType: ViewType = ViewType.SYSTEM_MESSAGE
        }

        sealed interface UserMessage : Message {
            fun shouldShowDate(): Boolean
            fun getProfileType(): ProfileType
            val unreadCount: Int
            val isFirstMessage: Boolean

            sealed class MyMessage(override val viewType: ViewType) : UserMessage {
                abstract fun getState(): State

                /**
                 * profileType, shouldShowDate and state are private and reached through the getter
                 * functions. By default the date is shown and the item is not marked as the first
                 * message.
                 */
                data class MyTextMessage(
                    override val id: Long,
                    override val createdAt: DateTime,
                    override val unreadCount: Int,
                    private val profileType: ProfileType,
                    private val shouldShowDate: Boolean = true,
                    override val isFirstMessage: Boolean = false,
                    override val content: TextMessageContent,
                    private val state: State
                ) : MyMessage(ViewType.MY_MESSAGE), ContentMessage {
                    override fun shouldShowDate(): Boolean = shouldShowDate
                    override fun getState(): State = state
                    override fun getProfileType(): ProfileType = profileType

                    /**
                     * Written out by hand so that the private fields still appear. The label
                     * TextMessage is also used by OtherTextMessage.
                     */
                    override fun toString(): String =
                        "TextMessage(id=$id, createdAt=$createdAt, unreadCount=$unreadCount, profileType=$profileType" +
                            ", shouldShowDate=$shouldShowDate, isFirstMessage=$isFirstMessage, content=$content" +
                            ", state=$state)"
                }

                /**
                 * uploadCount defaults to null when no count is supplied.
                 */
                data class MyImageMessage(
                    override val id: Long,
                    override val createdAt: DateTime,
                    override val unreadCount: Int,
                    private val profileType: ProfileType,
                    private val shouldShowDate: Boolean = true,
                    override val isFirstMessage: Boolean = false,
                    val images: List<Image>,
                    private val state: State,
                    val uploadCount: Int? = null
                ) : MyMessage(ViewType.MY_IMAGE_MESSAGE) {
                    override fun shouldShowDate(): Boolean = shouldShowDate
                    override fun getState(): State = state
                    override fun getProfileType(): ProfileType = profileType

                    override fun toString(): String =
                        "ImageMessage(id=$id, createdAt=$createdAt, unreadCount=$unreadCount, profileType=$profileType" +
                            ", shouldShowDate=$shouldShowDate, isFirstMessage=$isFirstMessage, images=$images" +
                            ", state=$state, uploadCount=$uploadCount)"
                }

                enum class State {
                    SENDING, FAILED, SUCCESS
                }
            }

            sealed class OtherMessage(override val viewType: ViewType) : UserMessage {
                /**
                 * In both subclasses getState returns the sender profile, which may be null.
                 */
                abstract fun getState(): UserProfile?

                data class OtherTextMessage(
                    override val id: Long,
                    override val createdAt: DateTime,
                    override val unreadCount: Int,
                    private val profileType: ProfileType,
                    val sender: UserProfile?,
                    private val shouldShowDate: Boolean = true,
                    override val isFirstMessage: Boolean = false,
                    override val content: TextMessageContent
                ) : OtherMessage(ViewType.OTHER_MESSAGE), ContentMessage {
                    override fun shouldShowDate(): Boolean = shouldShowDate
                    override fun getState(): UserProfile? = sender
                    override fun getProfileType(): ProfileType = profileType

                    override fun toString(): String =
                        "TextMessage(id=$id, createdAt=$createdAt, unreadCount=$unreadCount, profileType=$profileType" +
                            ", sender=$sender, shouldShowDate=$shouldShowDate, isFirstMessage=$isFirstMessage" +
                            ", content=$content)"
                }

                /**
                 * Unlike the other message classes, shouldShowDate and isFirstMessage have no
                 * defaults here, so every caller must pass them.
                 */
                data class OtherImageMessage(
                    override val id: Long,
                    override val createdAt: DateTime,
                    override val unreadCount: Int,
                    private val profileType: ProfileType,
                    val sender: UserProfile?,
                    private val shouldShowDate: Boolean,
                    override val isFirstMessage: Boolean,
                    val images: List<Image>
                ) : OtherMessage(ViewType.OTHER_IMAGE_MESSAGE) {
                    override fun shouldShowDate(): Boolean = shouldShowDate
                    override fun getState(): UserProfile? = sender
                    override fun getProfileType(): ProfileType = profileType

                    override fun toString(): String =
                        "ImageMessage(id=$id, createdAt=$createdAt, unreadCount=$unreadCount, profileType=$profileType" +
                            ", sender=$sender, shouldShowDate=$shouldShowDate, isFirstMessage=$isFirstMessage" +
                            ", images=$images)"
                }
            }
        }
    }

    enum class ViewType {
        MY_MESSAGE, MY_IMAGE_MESSAGE,
        OTHER_MESSAGE, OTHER_IMAGE_MESSAGE,
        SYSTEM_MESSAGE,
        SECTION_NOTICE, SECTION_DATE, SECTION_UNREAD
    }
}

/**
 * A text longer than 399 characters or with more than 20 lines is treated as long.
 */
private const val MAX_CHARS = 399
private const val MAX_LINES = 20

// Formats the text and wraps every match of the formatter's pattern in a span.
private fun String.toSpannableString(): SpannableString {
    // The pattern is matched against the formatted string, so span offsets refer to what is shown
    // rather than to the raw input.
    val spannable = SpannableString.valueOf(TextFormatter.format(this))
    val matcher = TextFormatter.pattern.matcher(spannable)
    while (matcher.find()) {
        val start = matcher.start()
        val end = matcher.end()
        // Each match gets a MentionSpan holding its own substring. Exclusive-exclusive bounds keep
        // text typed at either edge out of the span.
        spannable.setSpan(
            MentionSpan(spannable.subSequence(start, end).toString()),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

// Texts beyond the character or line limit get a shortened preview ending in an ellipsis.
fun String.toTextMessageContent(): ChatListItem.Message.TextMessageContent {
    // Exactly 399 characters and 20 lines stays Text, while 400 characters or 21 lines becomes
    // LongText. lines() splits on \n, \r\n or \r, and an empty string counts as one line, so it
    // yields Text.
    return if (length > MAX_CHARS || lines().size > MAX_LINES) {
        // Example: 25 lines of 10 characters is 274 characters, under the character limit but over
        // the line limit. Keeping 20 lines gives 219 characters, which take(399) leaves unchanged.
        // For one 500-character line, take(399) cuts the text, and trimEnd drops trailing
        // whitespace so the ellipsis follows a visible character.
        val truncated = lines()
            .take(MAX_LINES)
            .joinToString("\n")
            .take(MAX_CHARS)
            .trimEnd()

        // The single ellipsis character is appended, so a preview is at most 400 characters long.
        ChatListItem.Message.TextMessageContent.LongText(this, "$truncated\u2026")
    } else {
        ChatListItem.Message.TextMessageContent.Text(this)
    }
}
