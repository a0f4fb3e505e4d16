/*
 * Marks the screen loading and reloading, fetches the box by letterBoxId, then passes the result
 * to the success or failure handler.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle

suspend fun LetterBoxViewModel.loadLetterBox() {
    loadingState.value = true
    isReloading = true

    val result = letterBoxRepository.getLetterBox(letterBoxId)
    result.handle(
        { loadLetterBoxSuccess(it) },
        { loadLetterBoxFailure(it) },
    )
}
