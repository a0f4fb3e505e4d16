/*
 * Saves or removes the user's reaction of one type on a message through the repository. Only when
 * that call succeeds does it toggle the reaction in the list cached under the message id and
 * publish the result.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.Reaction
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal suspend fun ChatRoomViewModel.applyReactionCoroutine(
    userMessage: MessageListItem.Message.UserMessage, 
    withDecreaseLogic: Boolean, 
    reactionType: Reaction.ReactionType
) {
    // Set only from a success callback, so it stays false when the call fails or when no call is
    // made.
    val shouldUpdateUI = kotlin.jvm.internal.Ref.BooleanRef()
    
    val existingReaction = userMessage.reactions?.find { it.type == reactionType }
    if (existingReaction?.isMyReaction == true) {
        if (withDecreaseLogic) {
            chatMessageRepository.removeReaction(roomId, userMessage.id, reactionType).handle(
                onSuccess = { shouldUpdateUI.element = true }
            )
        }
    } else {
        chatMessageRepository.saveReaction(roomId, userMessage.id, reactionType).handle(
            onSuccess = { shouldUpdateUI.element = true }
        )
    }
    
    // Also reached when the reaction is already mine and withDecreaseLogic is false; the cached
    // entry is cleared in every case.
    if (!shouldUpdateUI.element) {
        reactionsByMessageId[userMessage.id] = null
        return
    }
    
    val oldList = reactionsByMessageId[userMessage.id]
    val messageId = userMessage.id
    val isByMyOld = userMessage.reactions != oldList
    val newList = oldList?.toMutableList() ?: mutableListOf<Reaction>()
    
    // Toggle the user's own reaction of this type in the stored list
    val index = newList.indexOfFirst { it.type == reactionType }
    if (index >= 0) {
        val current = newList[index]
        if (current.isMyReaction) {
            // For example, count 3 becomes 2 and is no longer mine; at count 1 the entry is
            // removed only when the cache equals the message's own reactions.
            if (current.count > 1) {
                newList[index] = current.copy(count = current.count - 1, isMyReaction = false)
            } else if (!isByMyOld) {
                newList.removeAt(index)
            }
        } else {
            newList[index] = current.copy(count = current.count + 1, isMyReaction = true)
        }
    } else if (!isByMyOld) {
        newList.add(Reaction(type = reactionType, count = 1, isMyReaction = true))
    }
    
    updateReactionsAndPublish(messageId, newList, isFromSocket = false)
    reactionsByMessageId[userMessage.id] = null
}
