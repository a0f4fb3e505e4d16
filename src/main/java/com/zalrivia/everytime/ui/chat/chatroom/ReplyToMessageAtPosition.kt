/*
 * Starts a reply to the user message at an adapter position by opening the keyboard on the message
 * field and publishing that message as the view model's edit target.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.shared.ui.util.KeyboardUtils

internal class ReplyToMessageAtPosition(private val activity: ChatRoomActivity) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val messageListItem = activity.chatAdapter.currentList.getOrNull(position)

        (messageListItem as? MessageListItem.Message.UserMessage)?.let {
            val binding = activity.binding
            KeyboardUtils.showKeyboard(binding.layoutTextField.etMessage)
            activity.viewModel.editTargetState.value = it
        }
    }
}
