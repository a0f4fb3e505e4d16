/*
 * Re-runs ProfileImage with the captured image URL and changed mask, using the composer supplied
 * on each call.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* compiled from: BlockedLetterBoxListScreen.kt */
internal class ProfileImageLambda(
    val imageUrl: String,
    val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        // The int passed to invoke is unused; only the stored mask, with bit 0 set, is forwarded.
        ProfileImage(updateChangedFlags(changed or 1), composer, imageUrl)
    }
}
