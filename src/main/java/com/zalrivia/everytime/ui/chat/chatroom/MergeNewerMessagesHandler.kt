/*
 * Success callback that hands freshly loaded messages to the view model to merge into a list
 * captured at construction.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal class MergeNewerMessagesHandler(
    private val model: ChatRoomViewModel,
    private val newList: MutableList<MessageListItem>
) : suspend (List<MessageListItem>) -> Unit {
    override suspend fun invoke(loadedList: List<MessageListItem>) {
        model.mergeMessages(newList, loadedList)
    }
}
