/*
 * Reports any unblock failure as a generic snackbar; the error's content is not used.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.R

suspend fun LetterBoxViewModel.unblockLetterBoxFailure(
    e: Throwable
) {
    letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
}
