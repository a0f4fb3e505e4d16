/*
 * Shakes the message view at a Focus command's position by 3 dp. Nothing happens when that
 * position has no laid-out view, and scrollOption must be a Focus command for the cast to succeed.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.keyinput.Preconditions
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import com.zalrivia.shared.ui.util.ShakeAnimator

class ScrollHighlightAction(
    private val activity: LetterBoxActivity,
    private val scrollOption: ScrollCommand
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            layoutManager.findViewByPosition((scrollOption as ScrollCommand.Focus).position)?.let {
                ShakeAnimator.shake(it, Preconditions.dpToPx(3))
            }
        }
    }
}
