/*
 * Click handler that resends a failed outgoing message. It first drops the message from the view
 * model's failed list, then sends it again through the send path that matches its kind.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import com.zalrivia.everytime.ui.chat.message.MessageListItem

class FailedMessageRetryAction(
    private val activity: LetterBoxActivity,
    private val message: MessageListItem.Message.UserMessage.MyMessage
) : (View) -> Unit {

    override fun invoke(it: View) {
        with(activity.viewModel) {
            // The message is removed before resending, so it no longer counts as failed while the
            // new attempt runs.
            failedMessages.remove(message)
            when (message) {
                is MessageListItem.Message.UserMessage.MyMessage.Text -> {
                    sendTextMessage(
                        textMessage = message,
                        replyTargetMessageId = message.replyMessage?.id
                    )
                }
                is MessageListItem.Message.UserMessage.MyMessage.Image -> {
                    sendImageMessage(message)
                }
            }
        }
    }
}
