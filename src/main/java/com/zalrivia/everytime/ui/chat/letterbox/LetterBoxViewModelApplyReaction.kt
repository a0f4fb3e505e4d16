/*
 * Toggles the current user's reaction of one type on a message through the repository and, only if
 * that call succeeds, rebuilds the message's reaction list locally and publishes it. Both success
 * callbacks set the same Ref.BooleanRef, which is read after handle returns, so the merge runs
 * only after a successful save or removal. The merge starts from the message's entry in
 * pendingReactionsMap, and that entry is set to null at the end of every call.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.chat.model.Reaction
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlin.jvm.internal.Ref

/**
 * Removal callback that only sets the flag it is given and ignores the result value.
 */
private class ApplyReactionSaved(private val didSave: Ref.BooleanRef) : suspend (Any) -> Unit {
    override suspend fun invoke(it: Any) {
        didSave.element = true
    }
}

/**
 * Flags success of a newly saved reaction type (no badge event holder exists in the program).
 */
private class ApplyReactionFinished(
    private val didFinish: Ref.BooleanRef,
    private val vm: LetterBoxViewModel,
    private val reactionType: Reaction.ReactionType,
) : suspend (Any) -> Unit {
    override suspend fun invoke(it: Any) {
        didFinish.element = true
    }
}

internal suspend fun LetterBoxViewModel.runApplyReaction(
    userMessage: MessageListItem.Message.UserMessage,
    withDecreaseLogic: Boolean,
    reactionType: Reaction.ReactionType,
) {
    val didFinish = Ref.BooleanRef()
    val messageId = userMessage.id
    val existing = userMessage.reactions?.find { it.type == reactionType }
    // A reaction of this type that is already mine is removed only when withDecreaseLogic is true;
    // otherwise no request is sent, the flag stays false and nothing is merged.
    if (existing?.isMyReaction == true) {
        if (withDecreaseLogic) {
            messageRepository
                .removeReaction(id = letterBoxId, messageId = messageId, type = reactionType)
                .handle(onSuccess = ApplyReactionSaved(didFinish))
        }
    } else {
        messageRepository
            .saveReaction(id = letterBoxId, messageId = messageId, type = reactionType)
            .handle(onSuccess = ApplyReactionFinished(didFinish, this, reactionType))
    }

    if (didFinish.element) {
        val base = pendingReactionsMap[messageId]
        // True whenever the message's reactions differ from the pending entry, including when
        // there is no entry but the message has reactions.
        val hasServerReaction = userMessage.reactions != base
        val merged = base?.toMutableList() ?: mutableListOf()
        val reactionIndex = merged.indexOfFirst { it.type == reactionType }
        if (reactionIndex >= 0) {
            val prev = merged[reactionIndex]
            if (prev.isMyReaction) {
                // Example: my reaction with count 2 is only unmarked, while count 1 with matching
                // lists is removed.
                if (prev.count > 1 || hasServerReaction) {
                    merged[reactionIndex] = prev.copy(isMyReaction = false)
                } else {
                    merged.removeAt(reactionIndex)
                }
            } else {
                merged[reactionIndex] = prev.copy(isMyReaction = true)
            }
        } else if (!hasServerReaction) {
            merged.add(Reaction(type = reactionType, count = 1, isMyReaction = true))
        }
        updateReactionsAndPublishData(messageId = messageId, newReactions = ArrayList(merged), isSuccess = false)
    }
    // Always clear the pending local reaction state for this message.
    pendingReactionsMap[messageId] = null
}
