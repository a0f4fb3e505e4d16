package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.util.ChatEvent

internal suspend fun chatRoomViewModelLeaveRoomSucceeded(model: ChatRoomViewModel) {
    // Logged before ClosedEvent is emitted through roomEvents.
    model.logAnalytics(ChatEvent.LeaveChatroomEvent.LEAVE_CHATROOM)

    model.roomEvents.emit(ChatRoomEvent.ClosedEvent)
}
