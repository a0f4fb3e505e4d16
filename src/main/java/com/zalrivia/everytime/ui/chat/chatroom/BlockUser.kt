/*
 * Appends the profile's id to the room's blocked ids and asks the repository to store that list,
 * then routes the result to the success or failure handler.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.core.handle

internal suspend fun ChatRoomViewModel.blockUserCoroutine(chatRoomProfile: ChatRoomProfile) {
    val blockedProfileIdList = room.blockedProfileIds.toMutableList()
    blockedProfileIdList.add(chatRoomProfile.id)
    repository.updateBlockUserList(roomId, blockedProfileIdList).handle(
        { blockUserSuccess(blockedProfileIdList) },
        { blockUserFailure() }
    )
}
