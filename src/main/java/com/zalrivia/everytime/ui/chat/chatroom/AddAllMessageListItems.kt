/*
 * Appends every item of list to the end of newList, keeping order and changing newList itself.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal suspend inline fun addAllMessageListItems(newList: MutableList<MessageListItem>, list: List<MessageListItem>) {
    newList += list
}
