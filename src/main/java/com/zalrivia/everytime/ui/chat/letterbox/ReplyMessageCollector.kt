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
        layoutTextField.run {
            btnGallery.visibility = when (value) {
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

            // layoutReply is only written here, so it keeps the last message and listener while the
            // reply bar is hidden. A tap on it goes to the message answered.
            if (value != null) {
                layoutReply.run {
                    userMessage = value
                    setOnClickListener {
                        activity.binding.rvMessage.stopScroll()
                        activity.viewModel.moveToTargetMessage(
                            value,
                            activity.layoutManager.findFirstVisibleItemPosition(),
                            activity.layoutManager.findLastVisibleItemPosition()
                        )
                    }
                }
            }
        }
    }
}
