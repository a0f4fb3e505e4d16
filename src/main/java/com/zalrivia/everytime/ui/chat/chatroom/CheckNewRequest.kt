/*
 * Refreshes room state with whether any join requests are waiting, and emits a refresh event only
 * when at least one request exists.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.JoinRequestList

internal suspend fun ChatRoomViewModel.checkNewRequestCoroutine(currentApprovalRequestList: List<JoinRequestList.JoinRequest>) {
    refreshRoomState(currentApprovalRequestList.isNotEmpty())
    if (currentApprovalRequestList.isNotEmpty()) {
        roomEvents.emit(ChatRoomEvent.RefreshEvent)
    }
}
