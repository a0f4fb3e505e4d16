/*
 * Calls onReached for every emitted value, true or false, so any filtering must happen upstream.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import kotlinx.coroutines.flow.FlowCollector

/* compiled from: BlockedLetterBoxListScreen.kt */
class ReachedCollector(
    val onReached: () -> Unit,
) : FlowCollector<Boolean> {

    override suspend fun emit(reached: Boolean) {
        onReached()
    }
}
