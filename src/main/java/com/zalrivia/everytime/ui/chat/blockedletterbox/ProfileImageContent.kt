/*
 * Composes the profile image for a Box item, passing the value of profileImageUrl, or null when
 * the URL is absent.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.runtime.Composer

internal class ProfileImageContent(
    private val letterBox: BlockedLetterBoxListItem,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when the bits under mask 11 equal 2 and the composer allows skipping; a non-Box
        // item makes the cast throw.
        if ((changed and 11) != 2 || !composer.skipping) {

            ProfileImage(0, composer, (letterBox as BlockedLetterBoxListItem.Box).profileImageUrl?.value)

        } else {
            composer.skipToGroupEnd()
        }
    }
}
