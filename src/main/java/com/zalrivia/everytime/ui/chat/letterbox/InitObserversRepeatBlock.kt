/*
 * Runs the letter box activity's observers and collectors while the activity is at least started.
 * These are the info, state, drawer and loading observers plus the scroll request, notice, last
 * message and reply message collectors. Each runs in its own child coroutine, so one that suspends
 * indefinitely does not hold up the rest.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

suspend fun LetterBoxActivity.initObserversRepeatBlock() {

    // repeatOnLifecycle cancels these children when the lifecycle falls below STARTED and launches
    // them again each time it returns to STARTED.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            LetterBoxInfoObserver(this@initObserversRepeatBlock).observe()
        }
        launch {
            LetterBoxStateObserver(this@initObserversRepeatBlock).observe()
        }
        launch {
            LetterBoxDrawerObserver(this@initObserversRepeatBlock).observe()
        }
        launch {
            LoadingStateObserver(this@initObserversRepeatBlock).observe()
        }
        launch {
            this@initObserversRepeatBlock.collectScrollRequests()
        }
        launch {
            this@initObserversRepeatBlock.collectNotices()
        }
        launch {
            this@initObserversRepeatBlock.collectLastMessage()
        }
        launch {
            this@initObserversRepeatBlock.collectReplyMessages()
        }
    }
}
