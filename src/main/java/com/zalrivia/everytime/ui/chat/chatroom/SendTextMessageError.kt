/*
 * Handles a failed text send by its error message: drops the message from pending, reports the
 * error or marks it failed, then scrolls to top.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import org.joda.time.DateTime
import app.res2.StringResources

internal suspend fun ChatRoomViewModel.onSendTextMessageError(
    e: Throwable,
    newStateMessage: MessageListItem.Message.UserMessage.MyMessage.Text
) {
    // A "restricted" error matches no branch of the when below, so after the dialog it also gets a
    // failed copy.
    if (e.message == "restricted") {
        roomEvents.emit(ChatRoomEvent.ShowAlertDialogEvent(StringResources.err_restricted_send_message, false))
    }
    // Removed before branching, so the message is not left pending in any branch.
    pendingMessages.removeAll { it.id == newStateMessage.id }
    when (e.message) {
        "not_found_message" -> {
            roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(StringResources.err_cannot_send_reply))
        }

        "too_old_message" -> {
            roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(StringResources.err_cannot_reply_too_old))
        }

        else -> {
            // Other errors keep a copy stamped with the current time and marked FAILED.
            failedMessages.add(
                newStateMessage.copy(
                    createdAt = DateTime.now(),
                    state = MessageListItem.Message.UserMessage.MyMessage.State.FAILED
                )
            )
        }
    }
    emitScrollCommand(ScrollCommand.ScrollToTop)
}
