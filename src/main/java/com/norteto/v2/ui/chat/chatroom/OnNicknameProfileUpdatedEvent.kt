/*
 * Applies a socket profile-update event to the room. The matching profile gets the new nickname
 * and image, the room info is rebuilt with the new profile list, and the changed profile then goes
 * to updateProfiles. The work runs chained behind loadJob.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.SocketEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun ChatRoomViewModel.onNicknameProfileUpdatedEvent(eventString: String, scope: CoroutineScope) {
    // Let the previous event finish first so updates are applied in order
    loadJob?.join()
    loadJob = scope.launch {
        handleNicknameProfileUpdated(eventString)
    }
}

private suspend fun ChatRoomViewModel.handleNicknameProfileUpdated(eventString: String) {
    val event = gson.fromJson(
        SocketEvent.ProfileUpdatedEvent::class.java,
        eventString
    )

    val profiles = room.profiles.toMutableList()
    val targetProfile = profiles.indexOfFirst { it.id == event.profileId }
    // An event for a profile not in this room is dropped with no update.
    if (targetProfile < 0) return

    val oldProfile = profiles[targetProfile]
    val newProfile = oldProfile.copy(
        nickname = event.nickname,
        image = event.image
    )
    profiles[targetProfile] = newProfile

    // The stored own image name changes only when the updated profile is the user's own.
    val myImageName = if (event.profileId == room.myProfileId) {
        event.imageName
    } else {
        room.myProfileImageName
    }

    val oldRoomInfo = room
    val newRoomInfo = oldRoomInfo.copy(
        profiles = profiles,
        myProfileImageName = myImageName
    )
    updateRoomInfo(newRoomInfo)

    // Runs after updateRoomInfo, so the room already holds the new profile.
    updateProfiles(newProfile)
}
