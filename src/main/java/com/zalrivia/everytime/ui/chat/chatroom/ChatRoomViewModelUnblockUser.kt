/*
 * Unblocks one profile in a chat room by sending the blocked-id list without it to the server. On
 * success the local room takes that list, messages reload and a confirmation snackbar shows; on
 * failure only an error snackbar shows.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.core.handle
import res.ResStringResources

internal suspend fun ChatRoomViewModel.unblockUserAndReload(chatRoomProfile: ChatRoomProfile) {
    // Works on a copy so the room keeps its old list until the server accepts, and remove drops
    // only the first matching id.
    val blockedProfileIdList = room.blockedProfileIds.toMutableList().also {
        it.remove(chatRoomProfile.id)
    }
    val result = repository.updateBlockUserList(
        roomId = roomId,
        blockedProfileIdList = blockedProfileIdList,
    )

    result.handle(
        onSuccess = {
            // The room is read again here, since it may have changed during the request.
            updateRoom(room.copy(blockedProfileIds = blockedProfileIdList))
            initializeChatMessageList()
            roomEvents.emit(
                ChatRoomEvent.ShowSnackBarEvent(
                    stringRes = ResStringResources.msg_unblocked,
                )
            )
        },
        onError = {
            roomEvents.emit(
                ChatRoomEvent.ShowSnackBarEvent(
                    stringRes = ResStringResources.err_unknown
                )
            )
        }
    )
}
