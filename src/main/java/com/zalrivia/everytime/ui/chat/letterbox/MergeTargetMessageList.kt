/*
 * Hands a just-loaded target message list to mergeMessageLists together with this view model's
 * current messages.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal suspend fun LetterBoxViewModel.onTargetMessageListLoaded(targetMessageList: List<MessageListItem>) {
    // The view model's own messages go in as messageList and the loaded items as
    // targetMessageList.
    mergeMessageLists(
        messageList = this.messages,
        targetMessageList = targetMessageList,
    )
}
