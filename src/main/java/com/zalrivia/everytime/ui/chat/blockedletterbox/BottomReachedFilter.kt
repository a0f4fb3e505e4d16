package com.zalrivia.everytime.ui.chat.blockedletterbox

import kotlinx.coroutines.flow.FlowCollector

/* compiled from: BlockedLetterBoxListScreen.kt */
// Passes only true values on to the downstream collector
class BottomReachedFilter<T>(
    val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    /**
     * False values are dropped, so scrolling away from the bottom never triggers loading.
     */
    override suspend fun emit(reached: Boolean) {
        if (reached) {
            downstream.emit(reached)
        }
    }
}
