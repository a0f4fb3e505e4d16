/*
 * Preview strip for the message being replied to. It shows who wrote the message and either its
 * text or its first image's thumbnail. Setting userMessage binds the labels and content, and
 * setting sender afterwards overwrites the name, so assignment order decides which name is shown.
 */
package com.zalrivia.everytime.ui.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.LayoutChatMessageReplyBinding
import image.AuthenticatedGlideUrl
import app.res2.R
import extensions.withCircleCrop
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.data.chat.model.Profile
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import org.joda.time.DateTime

class ReplyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutChatMessageReplyBinding.inflate(LayoutInflater.from(context), this)

    var userMessage: MessageListItem.Message.UserMessage? = null
        set(value) {
            // A null message leaves the previous binding on screen and only clears the field.
            if (value != null) {
                bindMessage(binding, value)
            }
            field = value
        }

    var sender: Profile? = null
        set(value) {
            // Overwrites the name bindMessage wrote, even the empty name used for own messages. A
            // missing profile or name shows the unknown-user string.
            binding.tvReplyName.text = (value?.name?.value
                ?: context.getString(R.string.unknown_user))
            field = value
        }

    init {
        if (isInEditMode) {
            // Preview content for the layout editor only.
            bindMessage(
                binding,
                MessageListItem.Message.UserMessage.MyMessage.Text(
                    5450, DateTime(), 6119,
                    MessageListItem.Message.UserMessage.MyMessage.State.SUCCESS,
                    MessageListItem.Message.UserMessage.UserMessageContent.TextContent.Text("답장을 합시다."),
                    null, null
                )
            )
        }
    }

    private companion object {
        fun bindMessage(binding: LayoutChatMessageReplyBinding, userMessage: MessageListItem.Message.UserMessage) {
            val context = binding.root.context

            // Own messages clear the name and use the reply-to-me label.
            if (userMessage is MessageListItem.Message.UserMessage.MyMessage) {
                binding.tvReplyName.text = null
                binding.tvReplyTarget.text = context.getString(R.string.reply_to_me)
            } else if (userMessage is MessageListItem.Message.UserMessage.UserMessageState) {
                binding.tvReplyName.text = (userMessage.profile?.name?.value
                    ?: context.getString(R.string.unknown_user))
                binding.tvReplyTarget.text = context.getString(R.string.reply_to_user)
            }

            val content = userMessage.content
            val hasImage = content is MessageListItem.Message.UserMessage.UserMessageContent.ImageContent
            (binding.ivReplyImage as RoundedImageView).visibility = if (hasImage) View.VISIBLE else View.GONE
            if (hasImage) {
                val url = (content as MessageListItem.Message.UserMessage.UserMessageContent.ImageContent)
                    .images.first().thumbnail
                Glide.with(context)
                    .load(AuthenticatedGlideUrl(url))
                    .placeholder(R.color.gray100)
                    .withCircleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.ivReplyImage)
                binding.tvReplyText.text = context.getString(R.string.chat_preview_image)
            } else if (content is MessageListItem.Message.UserMessage.UserMessageContent.TextContent) {
                // Content that is neither image nor text leaves the previous reply text in place.
                content.bind(binding.tvReplyText, null)
            }
        }
    }
}
