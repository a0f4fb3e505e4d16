/*
 * For a position holding a user message, shows the keyboard on the message field and stores that
 * message in the view model's reactionState. Positions past the list or holding other item kinds
 * do nothing.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage
import com.zalrivia.shared.ui.util.KeyboardUtils

class RecyclerViewItemSelector(private val activity: LetterBoxActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        with(activity) {
            (messageAdapter.currentList.getOrNull(index) as? UserMessage)?.let {
                binding.layoutTextField.etMessage.run {
                    KeyboardUtils.showKeyboard(this)
                }

                viewModel.reactionState.value = it
            }
        }
    }
}
