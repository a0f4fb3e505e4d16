/*
 * Shows a floating preview of the latest user message while the list is scrolled away from the
 * bottom, and hides it otherwise. Each emitted state decides visibility first. Only when the
 * bubble ends up visible does it hide the go-to-bottom button and fill in the profile image, name
 * and a one-line text for the message.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.UserMessageContent
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.UserMessageState
import image.AuthenticatedGlideUrl
import kotlinx.coroutines.flow.FlowCollector
import res.R

/**
 * 하단 메시지 collect
 */
internal class LastMessageBubbleCollector(private val activity: LetterBoxActivity) : FlowCollector<UserMessageState?> {
    override suspend fun emit(value: UserMessageState?) = with(activity.binding) {
        val preview = value?.profile
        layoutLastMessageBubble.root.visibility = when {
            value != null && preview != null && !activity.isScrolledToBottom() -> View.VISIBLE
            else -> View.GONE
        }

        // The visibility check repeats the condition above, so a hidden bubble is never filled and
        // keeps its previous image and text.
        if (value == null || preview == null || layoutLastMessageBubble.root.visibility != View.VISIBLE) return@with

        cvGoToBottom.visibility = View.GONE

        Glide.with(activity)
            .load(AuthenticatedGlideUrl(preview.image.value))
            .placeholder(ContextCompat.getDrawable(layoutLastMessageBubble.profileView.context, R.drawable.img_profile_board_0))
            .into(layoutLastMessageBubble.profileView)

        layoutLastMessageBubble.nameView.text = preview.name.value

        // Image messages show a fixed label, long text shows its original text, and text content
        // matching no listed case shows an empty string.
        layoutLastMessageBubble.messageView.text = when (value) {
            is UserMessageState.ImageMessageState -> activity.getString(R.string.chat_preview_image)
            is UserMessageState.TextMessageState -> when (val content = value.content) {
                is UserMessageContent.TextContent.LongText -> content.originalText
                is UserMessageContent.TextContent.Text -> content.text
                UserMessageContent.TextContent.UnknownTextContent -> activity.getString(R.string.err_unknown_message)
                else -> ""
            }
        }
    }
}
