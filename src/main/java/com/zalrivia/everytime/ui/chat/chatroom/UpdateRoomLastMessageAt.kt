package com.zalrivia.everytime.ui.chat.chatroom

import org.joda.time.DateTime

private class UpdateRoomLastMessageAt(
    private val viewModel: ChatRoomViewModel,
    private val lastMessageCreatedAt: DateTime,
) {
    /**
     * The Unit result is ignored; room changes only in lastMessageCreatedAt.
     */
    suspend operator fun invoke(unit: Unit) {
        viewModel.room = viewModel.room.copy(lastMessageCreatedAt = lastMessageCreatedAt)
    }
}
