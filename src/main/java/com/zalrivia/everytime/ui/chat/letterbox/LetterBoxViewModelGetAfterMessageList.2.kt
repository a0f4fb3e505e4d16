package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle
import org.joda.time.DateTime

suspend fun LetterBoxViewModel.loadAfterMessages(targetCreatedAt: DateTime) {
    // Set before the request starts; only the success callback clears it.
    isReloading = true
    messageRepository.getMessageList(letterBoxId, targetCreatedAt)
        .handle(
            onSuccess = { list ->
                insertMessagesAtEnd(messages, list)
                isReloading = false
            }
        )
}
