/*
 * Callback that applies one fixed reaction type to one user message through the activity's view
 * model. It takes no arguments, so it can be stored and run later.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.chat.model.Reaction
import com.zalrivia.everytime.ui.chat.message.MessageListItem

class MessageReactionAction(
    private val activity: LetterBoxActivity,
    private val message: MessageListItem.Message.UserMessage,
    private val reactionType: Reaction.ReactionType
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.apply {
            applyReaction(message, reactionType, false)
        }
    }
}
