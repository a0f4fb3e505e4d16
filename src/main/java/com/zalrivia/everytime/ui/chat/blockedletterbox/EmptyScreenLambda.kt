/*
 * Re-invokes EmptyScreen with the changed mask captured at creation; the int passed to invoke is
 * ignored.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* compiled from: BlockedLetterBoxListScreen.kt */
internal class EmptyScreenLambda(
    val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // changed or 1 sets bit 0 of the stored mask before it is passed on, so a stored 0 becomes
        // 1.
        EmptyScreen(composer, updateChangedFlags(changed or 1))
    }
}
