/*
 * Applies a socket room-updated event. The JSON is parsed with gson, and the current room info is
 * copied with the event's name, description, image, image name and join condition. The result goes
 * to updateRoomInfo in a job chained behind loadJob.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.SocketEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun ChatRoomViewModel.onRoomUpdatedEvent(eventString: String, scope: CoroutineScope) {
    // Let the previous event finish first so updates are applied in order
    loadJob?.join()
    loadJob = scope.launch {
        handleRoomUpdated(eventString)
    }
}

private suspend fun ChatRoomViewModel.handleRoomUpdated(eventString: String) {
    val event = gson.fromJson(
        SocketEvent.RoomUpdatedEvent::class.java,
        eventString
    )

    val oldRoomInfo = room
    // Fields not listed here, such as profiles, keep their current values.
    val newRoomInfo = oldRoomInfo.copy(
        name = event.name,
        description = event.description,
        image = event.image,
        imageName = event.imageName,
        joinCondition = event.joinCondition,
    )

    updateRoomInfo(newRoomInfo)
}
