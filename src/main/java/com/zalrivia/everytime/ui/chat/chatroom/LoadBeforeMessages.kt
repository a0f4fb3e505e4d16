package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import org.joda.time.DateTime

internal suspend inline fun ChatRoomViewModel.loadBeforeMessages(targetCreatedAt: DateTime) {
    // The flag is set before the fetch and cleared once the result is handled.
    initializing = true
    val v = chatMessageRepository.getMessageList(roomId, beforeAt = targetCreatedAt)
    handle(result = v, {
        appendFetchedMessages(messages, it, true)
        // Older messages go on top, yet the scroll still targets the latest item.
        emitScrollCommand(ScrollCommand.ScrollToLatest)
        initializing = false
    })
    initializing = false
}
