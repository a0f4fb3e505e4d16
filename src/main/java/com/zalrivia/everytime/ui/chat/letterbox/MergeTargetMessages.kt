package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem

/**
 * Expression body: returns mergeMessageLists' result as is, passing newList first, list second.
 */
private fun mergeTargetMessages(
    model: LetterBoxViewModel,
    newList: MutableList<MessageListItem>,
    list: List<MessageListItem>
) = model.mergeMessageLists(newList, list)
