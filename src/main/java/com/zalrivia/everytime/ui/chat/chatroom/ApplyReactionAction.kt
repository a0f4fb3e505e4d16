/*
 * Wraps one reaction on one user message as a no-argument callback that passes the message and
 * reaction type to the activity's view model when invoked.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.Reaction
import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal class ApplyReactionAction(
    private val activity: ChatRoomActivity,
    private val message: MessageListItem.Message.UserMessage,
    private val reactionType: Reaction.ReactionType
) : Function0<Unit> {
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.applyReaction(message, reactionType, false)
    }
}
