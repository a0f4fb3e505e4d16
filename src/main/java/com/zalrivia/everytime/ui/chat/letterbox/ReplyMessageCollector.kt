package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * 답장 메시지 collect
 */
internal class ReplyMessageCollector(private val activity: LetterBoxActivity) : FlowCollector<MessageListItem.Message.UserMessage?> {
    /**
     * A null value means no reply target: the photo button shows and the reply icon and container
     * hide. Any message reverses all three.
     */
    override suspend fun emit(value: MessageListItem.Message.UserMessage?) = with(activity.binding) {
        toolbarContainer.run {
            ivPhotoButton.visibility = when (value) {
                null -> View.VISIBLE
                else -> View.GONE
            }
            ivReplyIcon.visibility = when (value) {
                null -> View.GONE
                else -> View.VISIBLE
            }
            llReplyContainer.visibility = when (value) {
                null -> View.GONE
                else -> View.VISIBLE
            }

            // fifthView is only written here, so it keeps the last message and listener while the
            // reply bar is hidden.
            if (value != null) {
                fifthView.run {
                    userMessage = value
                    setOnClickListener(click(ChatClickId.REACTION_MENU_REPLY, value))
                }
            }
        }
    }
}
