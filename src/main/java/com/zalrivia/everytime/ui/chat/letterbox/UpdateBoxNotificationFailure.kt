/*
 * Shows a generic snackbar when a notification change fails, then clears the stored notification
 * job.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.R

suspend fun LetterBoxViewModel.updateBoxNotificationFailure(
    e: Throwable
) {
    letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
    notificationUpdateJob = null
}
