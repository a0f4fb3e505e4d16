/*
 * Stores every argument for one BlockedLetterBoxList call, so the composer can run that call again
 * through this (Composer, Int) callback.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class BlockedLetterBoxListUpdater(
    private val modifier: Modifier,
    private val blockedLetterBoxes: List<BlockedLetterBoxListItem>,
    private val onLetterBoxClick: (Long) -> Unit,
    private val onUndoClick: (Long) -> Unit,
    private val onLoadMore: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {

        // The incoming changed value is ignored. The stored flags are ORed with 1 and passed
        // through updateChangedFlags, and defaultFlags goes in unchanged.
        BlockedLetterBoxList(
            modifier,
            blockedLetterBoxes,
            onLetterBoxClick,
            onUndoClick,
            onLoadMore,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
