/*
 * Holds every argument for one BlockedLetterBox call, so the composer can repeat it through this
 * (Composer, Int) callback.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class BlockedLetterBoxUpdater(
    private val modifier: Modifier,
    private val profileImageContent: (Composer, Int) -> Unit,
    private val blockedLetterBox: BlockedLetterBoxListItem.Box,
    private val onLetterBoxClick: () -> Unit,
    private val onUndoClick: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {

        // The incoming changed value is unused. The stored flags are ORed with 1 and run through
        // updateChangedFlags.
        BlockedLetterBox(modifier, profileImageContent, blockedLetterBox, onLetterBoxClick, onUndoClick, composer,
            updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
