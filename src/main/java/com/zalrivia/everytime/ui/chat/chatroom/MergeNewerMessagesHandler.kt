package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

/**
 * Passes the list captured at construction first and the loaded list second.
 */
private class MergeNewerMessagesHandler(
    private val model: ChatRoomViewModel,
    private val newList: List<MessageListItem>
) : suspend (List<MessageListItem>) -> Unit {
    override suspend fun invoke(loadedList: List<MessageListItem>) {
        model.mergeNewerMessages(newList, loadedList)
    }
}
