package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.chat.model.Message
import com.zalrivia.everytime.ui.chat.message.ScrollCommand

/**
 * Pending messages are merged after the new messages are appended, and isReloading clears only at
 * the end.
 */
internal suspend fun LetterBoxViewModel.runGetAfterMessageList(messages: List<Message>) {
    appendMessagesAtEnd(this.messages, messages)
    mergePendingMessages()
    emitScrollCommand(ScrollCommand.ScrollToLatest)
    isReloading = false
}
