package com.zalrivia.everytime.ui.chat.letterbox

import resources.R

/**
 * A socket error only shows a generic snackbar here.
 */
internal suspend fun LetterBoxViewModel.runConnectSocketError() {
    noticeEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
}
