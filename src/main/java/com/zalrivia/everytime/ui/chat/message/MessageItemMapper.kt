/*
 * Turns chat domain messages into items for the message list. toMessageItem sorts by message kind:
 * user messages go to toUserMessageItem, system messages become a SystemMessage, and unknown
 * messages give null. toUserMessageItem compares the sender id with userId to pick either a
 * MyMessage variant or a UserMessageState variant for another user. It then wraps the payload in
 * content matching the subtype: text, recall, images, blind or unknown. Own messages are always
 * given SUCCESS state. The result can be null, for unknown top-level messages and for image
 * messages with no images.
 */
package com.zalrivia.everytime.ui.chat.message

import com.norteto.data.chat.model.Image
import com.norteto.data.chat.model.Message
import com.zalrivia.shared.ui.R
import com.zalrivia.shared.ui.ResourceStringResolver

/**
 * Only the Text branch passes replyMessage, and it maps the reply target by calling this function
 * again with the same userId. The reply therefore gets the same split between own and other
 * messages. The call depth follows the length of the reply chain.
 */
private fun Message.UserMessage.toUserMessageItem(
    userId: Long,
): MessageListItem.Message.UserMessage? {
    val message = this
    // A null sender makes the comparison null == userId, which is false. For example, sender id 42
    // with userId 42 gives true, but a null sender always gives false.
    val isMe = message.sender?.id == userId
    // A missing unread count becomes 0, so the built items always get a non-null count.
    val unreadCount = unreadCount ?: 0
    return when (message) {
        is Message.UserMessage.Text -> {
            // The content is built once and used by both branches below.
            val content =
                MessageListItem.Message.UserMessage.UserMessageContent.TextContent.fromText(
                    message.text,
                )

            if (isMe) {
                MessageListItem.Message.UserMessage.MyMessage.Text(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    state = MessageListItem.Message.UserMessage.MyMessage.State.SUCCESS,
                    content = content,
                    replyMessage = message.replyTargetMessage?.toUserMessageItem(userId),
                    reactions = reactions,
                )
            } else {
                // Items for other users carry the sender as user, and that sender may be null
                // here.
                MessageListItem.Message.UserMessage.UserMessageState.TextMessageState(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    user = message.sender,
                    content = content,
                    replyMessage = message.replyTargetMessage?.toUserMessageItem(userId),
                    reactions = reactions,
                )
            }
        }

        is Message.UserMessage.Recall -> {
            // A recall shows the recaller instead of the original text, and no reply item is
            // attached.
            if (isMe) {
                MessageListItem.Message.UserMessage.MyMessage.Text(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    state = MessageListItem.Message.UserMessage.MyMessage.State.SUCCESS,
                    content = MessageListItem.Message.UserMessage.UserMessageContent.TextContent.RecallContent(
                        message.recaller,
                    ),
                    reactions = reactions,
                )
            } else {
                MessageListItem.Message.UserMessage.UserMessageState.TextMessageState(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    user = message.sender,
                    content = MessageListItem.Message.UserMessage.UserMessageContent.TextContent.RecallContent(
                        message.recaller,
                    ),
                    reactions = reactions,
                )
            }
        }

        is Message.UserMessage.Images -> {
            // With no images, no item is produced at all, rather than an empty image bubble.
            if (message.images.isEmpty()) return null

            // Each image is rebuilt with only its original and thumbnail fields.
            val images = message.images.map {
                Image(
                    original = it.original,
                    thumbnail = it.thumbnail,
                )
            }

            if (isMe) {
                MessageListItem.Message.UserMessage.MyMessage.Image(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    state = MessageListItem.Message.UserMessage.MyMessage.State.SUCCESS,
                    content = MessageListItem.Message.UserMessage.UserMessageContent.ImageContent(
                        images = images,
                    ),
                    reactions = reactions,
                )
            } else {
                // Items for other users' images are fixed at isFailed false and isSending false.
                MessageListItem.Message.UserMessage.UserMessageState.ImageMessageState(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    user = message.sender,
                    isFailed = false,
                    isSending = false,
                    content = MessageListItem.Message.UserMessage.UserMessageContent.ImageContent(
                        images = images,
                    ),
                    reactions = reactions,
                )
            }
        }

        is Message.UserMessage.Blind -> {
            // Blind content still carries the message text, wrapped in BlindContent.
            if (isMe) {
                MessageListItem.Message.UserMessage.MyMessage.Text(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    state = MessageListItem.Message.UserMessage.MyMessage.State.SUCCESS,
                    content = MessageListItem.Message.UserMessage.UserMessageContent.TextContent.BlindContent(
                        message.text,
                    ),
                    reactions = reactions,
                )
            } else {
                MessageListItem.Message.UserMessage.UserMessageState.TextMessageState(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    user = message.sender,
                    content = MessageListItem.Message.UserMessage.UserMessageContent.TextContent.BlindContent(
                        message.text,
                    ),
                    reactions = reactions,
                )
            }
        }

        is Message.UserMessage.Unknown -> {
            // An unknown user message maps to the UnknownTextContent placeholder, which has no
            // payload.
            if (isMe) {
                MessageListItem.Message.UserMessage.MyMessage.Text(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    state = MessageListItem.Message.UserMessage.MyMessage.State.SUCCESS,
                    content = MessageListItem.Message.UserMessage.UserMessageContent.TextContent.UnknownTextContent,
                    reactions = reactions,
                )
            } else {
                MessageListItem.Message.UserMessage.UserMessageState.TextMessageState(
                    id = id,
                    createdAt = createdAt,
                    unreadCount = unreadCount,
                    user = message.sender,
                    content = MessageListItem.Message.UserMessage.UserMessageContent.TextContent.UnknownTextContent,
                    reactions = reactions,
                )
            }
        }
    }
}

/**
 * When userName is null, the system message falls back to the localized unknown_user string.
 */
internal fun Message.toMessageItem(
    resourcesProvider: ResourceStringResolver,
    userId: Long,
): MessageListItem.Message? {
    return when (this) {
        is Message.UserMessage -> toUserMessageItem(userId)

        is Message.System -> MessageListItem.Message.SystemMessage(
            id = id,
            createdAt = createdAt,
            userName = userName?.value
                ?: resourcesProvider.getString(R.string.unknown_user),
            event = event,
        )

        is Message.Unknown -> null
    }
}
