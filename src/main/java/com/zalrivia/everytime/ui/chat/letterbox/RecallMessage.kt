/*
 * Asks the repository to recall a message in this letter box, sends an analytics event on success,
 * and shows a snackbar on failure.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent

suspend fun LetterBoxViewModel.recallMessageAndNotify(messageId: Long) {
    messageRepository.recallMessage(letterBoxId, messageId).handle(
        onSuccess = {
            sendAnalyticsEvent(ChatEvent.RecallChatMessageEvent.RECALL_CHAT_MESSAGE)
        },
        onError = {
            if (it.message == "disabled_box") {
                // An error whose message is "disabled_box" gets the cannot-send snackbar, and any
                // other error gets the generic unknown-error snackbar.
                letterBoxEvents.emit(
                    LetterBoxEvent.ShowSnackBarEvent(R.string.err_cannot_send_message)
                )
            } else {
                letterBoxEvents.emit(
                    LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown)
                )
            }
        }
    )
}
