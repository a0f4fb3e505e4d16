/*
 * Turns a failed box load into an alert dialog whose text depends on the error message.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.R

suspend fun LetterBoxViewModel.loadLetterBoxFailure(
    e: Throwable
) {
    // Only these exact messages get specific text; any other message, including null, falls to
    // err_unknown.
    val messageRes = when (e.message) {
        "not_found_box" -> R.string.err_cannot_find_message_box
        "not_allowed" -> R.string.err_needauth_to_use
        else -> R.string.err_unknown
    }
    letterBoxEvents.emit(LetterBoxEvent.ShowAlertDialogEvent(
        messageRes, true
    ))
}
