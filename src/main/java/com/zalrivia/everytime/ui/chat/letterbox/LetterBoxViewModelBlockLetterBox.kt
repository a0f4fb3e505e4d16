/*
 * Blocks this letter box through the repository, then marks the local copy as blocking and shows a
 * confirmation, or shows a generic error on failure.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle
import resources.R

internal suspend fun LetterBoxViewModel.runBlockLetterBox() {
    letterBoxRepository.blockLetterBox(letterBoxId).handle(
        onSuccess = {
            setLetterBox(letterBox.copy(isBlocking = true))
            letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.msg_blocked))
        },
        onError = {
            letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
        }
    )
}
