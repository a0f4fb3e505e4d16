/*
 * Click handler that asks the activity's view model to cancel one failed outgoing message.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.view.View
import com.zalrivia.everytime.ui.chat.message.MessageListItem

class FailedMessageCancelAction(
    private val activity: LetterBoxActivity,
    private val message: MessageListItem.Message.UserMessage.MyMessage
) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.viewModel.run {
            // The coroutine belongs to the view model, so it is cancelled when that model is
            // cleared.
            viewModelScope.launch { cancelMessage(message) }
        }
    }
}
