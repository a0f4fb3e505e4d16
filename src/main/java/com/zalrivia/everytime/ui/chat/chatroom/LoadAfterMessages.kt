package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import org.joda.time.DateTime

internal suspend inline fun ChatRoomViewModel.loadAfterMessages(targetCreatedAt: DateTime) {
    // The flag is set before the fetch and cleared once the result is handled.
    initializing = true
    val v = chatMessageRepository.getMessageList(roomId, afterAt = targetCreatedAt)
    handle(result = v, {
        appendFetchedMessages(messages, it, false)
        // Newer messages are appended before the buffer is flushed, so this order is kept.
        flushPendingMessages()
        emitScrollCommand(ScrollCommand.ScrollToLatest)
        initializing = false
    })
    initializing = false
}
