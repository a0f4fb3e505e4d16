/*
 * Reports a message in this letter box with a reason code, then shows a snackbar: the reported
 * notice on success, or a generic error otherwise.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.R
import com.norteto.data.core.handle

suspend fun LetterBoxViewModel.reportMessageAndNotify(messageId: Long, reason: Int) {
    messageRepository.reportMessage(letterBoxId, messageId, reason).handle(
        onSuccess = {
            letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.msg_reported))
        },
        onError = {
            letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
        }
    )
}
