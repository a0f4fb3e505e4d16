/*
 * After an unblock, stores a copy of the box with isBlocking cleared, then confirms with a
 * snackbar.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.R

suspend fun LetterBoxViewModel.unblockLetterBoxSuccess() {
    setLetterBox(letterBox.copy(isBlocking = false))
    letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.msg_unblocked))
}
