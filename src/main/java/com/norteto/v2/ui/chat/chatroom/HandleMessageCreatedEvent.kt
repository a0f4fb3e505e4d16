/*
 * Handles a message-created socket event once any earlier load job has finished. The new job
 * parses the event, updates the room info from it, and maps the socket message into a chat list
 * item using the current profiles and my profile id. It then hands the item and the event nonce to
 * handleNewMessage.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.SocketEvent
import com.norteto.shared.data.Result
import com.norteto.v2.ui.chat.chatroom.adapter.mapper.MessageItemMapper
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.handleMessageCreatedEvent(model: ChatRoomViewModel, eventString: String) {
    // Events are handled one after another: wait for the previous job before starting the next one
    model.loadJob?.join()
    model.loadJob = launch {
            val event = model.socketEventParser.parse(
                SocketEvent.MessageCreatedEvent::class.java, eventString
            )
            val profiles = model.room.profiles
            val result = updateRoomInfoByMessage(event, model)
        // If the room info update fails, the event is dropped and no message is added.
        if (result is Result.Error){
            return@launch
        }
            val message = event.socketMessage.mapToMessage(model.room.myProfileId, profiles)
            // If the mapper returns null, the event is also dropped.
            val mapped: ChatListItem.Message =
                MessageItemMapper.mapToChatListItem(
                    message,
                    model.resourcesProvider,
                    model.room.myProfileId,
                    model.room.profileType
                )
                    ?: return@launch

            handleNewMessage(mapped, model, event.nonce)


    }
}
