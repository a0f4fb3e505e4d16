/*
 * Asks the view model for the after-list of messages, passing the target date as the earliest
 * bound with an empty starting list, and returns its Result unchanged.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.Result
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

internal suspend fun CoroutineScope.fetchAfterMessageList(
    model: LetterBoxViewModel,
    dateToMove: DateTime
): Result<List<MessageListItem>> {
    return model.getAfterMessageListToEnableScrolling(
        earliest = dateToMove,
        list = emptyList()
    )
}
