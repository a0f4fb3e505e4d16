/*
 * Shows or hides a floating preview of the latest user message as values arrive from the view
 * model's flow, filling in the sender's avatar, name and a one-line summary. The bubble appears
 * only when there is a message with a profile and the activity reports it is not at the bottom.
 * While the bubble is shown, the go-to-bottom button is hidden.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.flow.FlowCollector
import app.res2.R
import image.AuthenticatedGlideUrl

internal class LastMessageBubbleCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<MessageListItem.Message.UserMessage.UserMessageState?> {

    override suspend fun emit(value: MessageListItem.Message.UserMessage.UserMessageState?) {
        val binding = activity.binding
        val profile = value?.profile

        // A null value, a missing profile or being at the bottom each hide the bubble with GONE,
        // so it takes no layout space.
        binding.layoutLastMessageBubble.root.visibility = if (value != null && profile != null && !activity.isAtBottom) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Contents are filled only while the bubble shows; when it is hidden, the old avatar and
        // text stay in the views but are not seen.
        if (value != null && profile != null && binding.layoutLastMessageBubble.root.isVisible) {
            // Only hidden here; this collector never makes the go-to-bottom button visible again.
            binding.cvGoToBottom.visibility = View.GONE

            // The view model's profile drawable is shown as a placeholder while the authenticated
            // avatar image loads.
            val drawable = ContextCompat.getDrawable(binding.layoutLastMessageBubble.profileView.context, activity.viewModel.getProfileImageResId())

            Glide.with(activity).load(AuthenticatedGlideUrl(profile.image.value)).placeholder(drawable).into(binding.layoutLastMessageBubble.profileView)

            binding.layoutLastMessageBubble.nameView.text = profile.name.value

            // Image messages show a fixed preview string, plain and long text show their own text,
            // unknown text content shows an error string, and any other content shows nothing.
            val replyStateText = when (value) {
                is MessageListItem.Message.UserMessage.UserMessageState.ImageMessageState -> {
                    activity.getString(R.string.chat_preview_image)
                }

                is MessageListItem.Message.UserMessage.UserMessageState.TextMessageState -> {
                    when (val content = value.content) {
                        is MessageListItem.Message.UserMessage.UserMessageContent.TextContent.LongText -> {
                            content.text
                        }

                        is MessageListItem.Message.UserMessage.UserMessageContent.TextContent.Text -> {
                            content.text
                        }

                        is MessageListItem.Message.UserMessage.UserMessageContent.TextContent.UnknownTextContent -> {
                            activity.getString(R.string.err_unknown_message)
                        }

                        else -> {
                            ""
                        }
                    }
                }
            }

            binding.layoutLastMessageBubble.messageView.text = replyStateText
        }
    }
}
