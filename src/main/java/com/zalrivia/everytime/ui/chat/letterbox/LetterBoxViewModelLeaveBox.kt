/*
 * Asks the repository to leave the current letter box in a coroutine; on success it logs a
 * leave-chatroom analytics event and emits NoneEvent, and on failure it emits a generic error
 * snackbar.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.viewModelScope
import app.res2.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.util.ChatEvent
import kotlinx.coroutines.launch

fun LetterBoxViewModel.leaveBox() {
    viewModelScope.launch {
        letterBoxRepository.leaveLetterBox(letterBoxId).handle(
            {
                sendAnalyticsEvent(event = ChatEvent.LeaveChatroomEvent.LEAVE_CHATROOM)

                letterBoxEvents.emit(LetterBoxEvent.NoneEvent)
            },
            {
                letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
            }
        )
    }
}
