/*
 * Removes one of my messages from both the pending and failed lists, then asks the list to scroll
 * to the top.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand

internal suspend fun LetterBoxViewModel.runCancelMessage(message: MessageListItem.Message.UserMessage.MyMessage) {
    pendingMyMessages.remove(message)
    failedMessages.remove(message)
    emitScrollCommand(ScrollCommand.ScrollToTop)
}
