/*
 * Passes a batch of loaded message items to the view model's appendPendingMessages, newList first
 * and list second.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem

private fun appendLoadedMessages(
    model: LetterBoxViewModel,
    newList: List<MessageListItem>,
    list: MutableList<MessageListItem>
) {
    model.appendPendingMessages(newList, list)
}
