/*
 * Fetches the messages after a given time and appends them to the loaded list. It then merges the
 * pending messages back in and scrolls to the latest.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.chat.model.Message
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import org.joda.time.DateTime

internal suspend fun LetterBoxViewModel.runGetAfterMessageList(messages: List<Message>) {
    appendMessagesAtEnd(this.messages, messages)
    mergePendingMessages()
    emitScrollCommand(ScrollCommand.ScrollToLatest)
    isReloading = false
}

/**
 * isReloading is true while the request runs and false afterwards on both success and failure.
 */
suspend fun LetterBoxViewModel.loadAfterMessages(targetCreatedAt: DateTime) {
    // Set before the request starts; cleared once the request has been handled.
    isReloading = true
    messageRepository.getMessageList(letterBoxId, targetCreatedAt)
        .handle(
            onSuccess = { list ->
                runGetAfterMessageList(list)
            }
        )
    isReloading = false
}
