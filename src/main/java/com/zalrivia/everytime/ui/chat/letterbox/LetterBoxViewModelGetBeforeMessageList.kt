package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import org.joda.time.DateTime

suspend fun LetterBoxViewModel.loadBeforeMessages(targetCreatedAt: DateTime) {
    isReloading = true
    // The older page is prepended, then a scroll to the latest message is requested before
    // isReloading is cleared.
    messageRepository.getMessageList(letterBoxId, beforeAt = targetCreatedAt)
        .handle(
            onSuccess = { list ->
                insertMessagesAtStart(messages, list)
                scrollRequestFlow(ScrollCommand.ScrollToLatest)
                isReloading = false
            }
        )
}
