package com.zalrivia.everytime.ui.chat.chatroom

import org.joda.time.DateTime

internal class UpdateRoomLastMessageAt(
    private val viewModel: ChatRoomViewModel,
    private val lastMessageCreatedAt: DateTime,
) {
    /**
     * The Unit result is ignored; room changes only in lastReadAt.
     */
    suspend operator fun invoke(unit: Unit) {
        viewModel.room = viewModel.room.copy(lastReadAt = lastMessageCreatedAt)
    }
}
