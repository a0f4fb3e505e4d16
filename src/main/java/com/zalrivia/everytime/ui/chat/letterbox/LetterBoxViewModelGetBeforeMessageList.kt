package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import org.joda.time.DateTime

suspend fun LetterBoxViewModel.loadBeforeMessages(targetCreatedAt: DateTime) {
    isReloading = true
    // The older page is prepended, then the list is published without a scroll before
    // isReloading is cleared.
    messageRepository.getMessageList(letterBoxId, beforeAt = targetCreatedAt)
        .handle(
            onSuccess = { list ->
                insertMessagesAtStart(messages, list)
                emitScrollCommand(ScrollCommand.ScrollToLatest)
                isReloading = false
            }
        )
    isReloading = false
}
