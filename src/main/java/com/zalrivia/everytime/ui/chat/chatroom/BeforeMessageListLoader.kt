/*
 * Wraps the view model's loadMessagesBefore call as a suspend function object that a coroutine
 * runner can invoke with its scope.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.core.Result
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

/**
 * The scope argument is unused; the construction date alone sets the point before which messages
 * load.
 */
internal class BeforeMessageListLoader(
    private val model: ChatRoomViewModel,
    private val dateToMove: DateTime
) : suspend (CoroutineScope) -> Result<List<MessageListItem>> {

    // Starts from an empty list of already loaded messages.
    override suspend fun invoke(scope: CoroutineScope) = model.loadMessagesBefore(dateToMove, emptyList())
}
