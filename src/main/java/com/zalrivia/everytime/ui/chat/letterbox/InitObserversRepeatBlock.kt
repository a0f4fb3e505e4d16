package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Suspends until the activity is destroyed. Every observer restarts on each STARTED and is
 * cancelled on STOPPED. Each runs in its own launch so one suspended collector does not hold back
 * the rest.
 */
suspend fun LetterBoxActivity.initObserversRepeatBlock() {

    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            this@initObserversRepeatBlock.observeState1()
        }
        launch {
            this@initObserversRepeatBlock.observeState2()
        }
        launch {
            this@initObserversRepeatBlock.observeState3()
        }
        launch {
            this@initObserversRepeatBlock.observeState4()
        }
        launch {
            this@initObserversRepeatBlock.observeState5()
        }
        launch {
            this@initObserversRepeatBlock.observeState6()
        }
        launch {
            this@initObserversRepeatBlock.observeState7()
        }
        launch {
            this@initObserversRepeatBlock.observeState8()
        }
    }
}
