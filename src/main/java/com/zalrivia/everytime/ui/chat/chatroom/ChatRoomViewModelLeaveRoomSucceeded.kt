package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.util.ChatEvent

internal suspend fun chatRoomViewModelLeaveRoomSucceeded(model: ChatRoomViewModel) {
    // Logged before ClosedEvent is emitted through errorEvents.
    model.logAnalytics(ChatEvent.LeaveChatroomEvent.LEAVE_CHATROOM)

    model.errorEvents.emit(ChatRoomEvent.ClosedEvent)
}
