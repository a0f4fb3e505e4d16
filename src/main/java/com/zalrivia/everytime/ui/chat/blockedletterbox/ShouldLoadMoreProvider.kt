package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.runtime.j0_2

/* compiled from: BlockedLetterBoxListScreen.kt */
internal class ShouldLoadMoreProvider(
    val shouldLoadMore: j0_2<Boolean>,
) : () -> Boolean {

    /**
     * Reads the current value on every call instead of capturing it once.
     */
    override fun invoke(): Boolean {
        return shouldLoadMore.value
    }
}
