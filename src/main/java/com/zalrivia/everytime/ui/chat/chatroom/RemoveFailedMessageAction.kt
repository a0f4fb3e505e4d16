/*
 * Click callback for a failed message of the user's own: it takes the message out of the view
 * model's failed list and sends it again by its type.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal class RemoveFailedMessageAction(
    private val activity: ChatRoomActivity,
    private val message: MessageListItem.Message.UserMessage.MyMessage,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val viewModel = activity.viewModel
        // Removal comes before the resend, so the failed list no longer holds this message when
        // sending begins.
        viewModel.failedMessages.remove(message)
            // A Text message goes through the text send path, and an Image through the image send
            // path.
            when (message) {
                is MessageListItem.Message.UserMessage.MyMessage.Text -> {
                    viewModel.sendTextMessage(message)
                }
                is MessageListItem.Message.UserMessage.MyMessage.Image -> {
                    viewModel.sendImageMessage(message)
                }
            }
        }
    }
