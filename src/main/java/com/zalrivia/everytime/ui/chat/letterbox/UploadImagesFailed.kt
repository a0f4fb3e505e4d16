/*
 * Cleans up after an image message fails to send. It drops the pending copy, then either shows a
 * snackbar for a recognised box error or keeps a failed copy, and always scrolls to the top.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.StringResources
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import org.joda.time.DateTime

internal suspend fun uploadImagesFailed(
    model: LetterBoxViewModel,
    myMessage: MessageListItem.Message.UserMessage.MyMessage.Image,
    e: Throwable,
) {
    // Removes every pending entry whose id matches, so it also drops entries whose other fields
    // differ.
    model.pendingMyMessages.removeAll(sendFailedImagePredicate(myMessage))
    // Compares the exact error text, and a null message falls to else. For the box errors no
    // failed copy is kept, so the message vanishes from the list.
    when (e.message) {
        "deleted_box" -> model.letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(StringResources.err_deleted_account))

        "disabled_box" -> model.letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(StringResources.err_cannot_send_message))

        "blocking_box", "blocked_box" -> model.letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(StringResources.err_failed_send_message_blocked))

        // Any other error keeps the message as failed, stamped with the current time
        else -> model.failedMessages.add(
            myMessage.copy(
                createdAt = DateTime.now(),
                state = MessageListItem.Message.UserMessage.MyMessage.State.FAILED,
            )
        )
    }

    // Runs after every branch, including the snackbar cases.
    model.emitScrollCommand(ScrollCommand.ScrollToTop)
}
