package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem

/**
 * Expression body: returns mergeMessages' result as is, passing newList first, list second.
 */
internal fun mergeTargetMessages(
    model: LetterBoxViewModel,
    newList: MutableList<MessageListItem>,
    list: List<MessageListItem>
) = model.mergeMessages(newList, list)
