/*
 * Click callback that asks the chat room view model to cancel one of the user's own messages and
 * ignores the clicked view.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.launch

internal class CancelFailedMessageAction(
    private val activity: ChatRoomActivity,
    private val message: MessageListItem.Message.UserMessage.MyMessage,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val viewModel = activity.viewModel
        // The call runs in a coroutine on viewModelScope, so it continues after the click returns
        // and stops when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.cancelMessage(message) }
    }
}
