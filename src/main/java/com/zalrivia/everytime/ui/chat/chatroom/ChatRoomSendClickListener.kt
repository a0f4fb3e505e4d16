/*
 * Builds a pending text message from the input field, hands it to the view model to send, and then
 * clears the field.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import android.widget.EditText
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import databinding.LayoutChatTextFieldBinding
import org.joda.time.DateTime

internal class ChatRoomSendClickListener(
    private val data: LayoutChatTextFieldBinding,
    private val activity: ChatRoomActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = activity.viewModel
        val editText = data.etMessage
        val text = editText.text.toString()
        // The pre-increment gives each new local message a fresh id: a stored 7 becomes 8, and 8
        // is used.
        val messageId = ++viewModel.lastLocalMessageId
        val now = DateTime.now()
        // count of members other than the sender
        val unreadCount = viewModel.room.profiles.size - 1
        // Content is built from the trimmed text, so leading and trailing spaces and newlines are
        // not sent.
        val content =
            MessageListItem.Message.UserMessage.UserMessageContent.TextContent.from(text.trim())
        val state = MessageListItem.Message.UserMessage.MyMessage.State.SENDING
        val replyMessage = viewModel.replyMessage.value
        val message = MessageListItem.Message.UserMessage.MyMessage.Text(
            messageId,
            now,
            unreadCount,
            state = state,
            content = content,
            replyMessage = replyMessage,
            errorMessage = null
        )
        // The reply id is read from the view model again here, not taken from the message.
        viewModel.sendMessage(message, viewModel.replyMessage.value?.id)
        editText.setText("")
    }
}
