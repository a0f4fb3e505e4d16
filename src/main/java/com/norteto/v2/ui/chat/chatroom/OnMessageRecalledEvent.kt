/*
 * Turns a socket message-recalled event into a chat list update. The JSON is parsed with gson,
 * then the message with the event's messageId gets a recall placeholder naming the recaller. The
 * work runs as a job chained behind loadJob.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.SocketEvent
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun ChatRoomViewModel.onMessageRecalledEvent(eventString: String, scope: CoroutineScope) {
    // Let the previous event finish first so updates are applied in order
    loadJob?.join()
    // The new job is stored so the next socket event waits on it.
    loadJob = scope.launch {
        handleMessageRecalled(eventString)
    }
}

private suspend fun ChatRoomViewModel.handleMessageRecalled(jsonString: String) {
    val messageRecalledEvent = gson.fromJson(
        SocketEvent.MessageRecalledEvent::class.java,
        jsonString
    )
    editTextMessage(
        messageId = messageRecalledEvent.messageId,
        content = ChatListItem.Message.TextMessageContent.RecallTextContent(messageRecalledEvent.recaller)
    )
}
