/*
 * Wraps a no-argument click callback and calls it once on each invoke.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

internal class LetterBoxClickAction(
    private val onLetterBoxClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onLetterBoxClick()
    }
}
