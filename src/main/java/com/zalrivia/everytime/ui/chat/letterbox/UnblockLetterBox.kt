/*
 * Asks the repository to unblock this box, then passes the outcome to the unblock success or
 * failure handler.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle

suspend fun LetterBoxViewModel.unblockLetterBox() {
    val result = letterBoxRepository.unblockLetterBox(letterBoxId)
    result.handle(
        { unblockLetterBoxSuccess() },
        { unblockLetterBoxFailure(it) },
    )
}
