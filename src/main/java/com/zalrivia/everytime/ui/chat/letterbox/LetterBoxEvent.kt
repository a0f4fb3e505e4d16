/*
 * Events for the letter box screen: a snackbar or alert dialog message given as a string resource,
 * or NoneEvent.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.annotation.StringRes

sealed interface LetterBoxEvent {
    data class ShowSnackBarEvent(@StringRes val stringRes: Int) : LetterBoxEvent
    data class ShowAlertDialogEvent(@StringRes val stringRes: Int, val withFinish: Boolean) : LetterBoxEvent

    object NoneEvent : LetterBoxEvent

}
