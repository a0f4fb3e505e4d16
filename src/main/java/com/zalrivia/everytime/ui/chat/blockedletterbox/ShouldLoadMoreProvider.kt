/*
 * Reads the wrapped Compose State on each call, so callers get its current value rather than a
 * snapshot.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.runtime.State

/* compiled from: BlockedLetterBoxListScreen.kt */
internal class ShouldLoadMoreProvider(
    val shouldLoadMore: State<Boolean>,
) : () -> Boolean {

    override fun invoke(): Boolean {
        return shouldLoadMore.value
    }
}
