package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.SocketEvent
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.handleMessageBlinded(model: ChatRoomViewModel, eventString: String) {
    // Events are handled one after another: wait for the previous job before starting the next one
    model.loadJob?.join()
    // Stored so the next blinded or created event joins this job before starting.
    model.loadJob = launch {
        val event = model.socketEventParser
            .parse(SocketEvent.MessageBlindedEvent::class.java, eventString)
        val messageId = event.messageId
        // The text is swapped in place for blind content under the same messageId.
        val newContent = ChatListItem.Message.TextMessageContent.BlindTextContent(event.text)
        model.editTextMessage(messageId, newContent)
    }

}
