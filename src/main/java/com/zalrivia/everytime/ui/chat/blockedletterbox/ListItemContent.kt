/*
 * Draws the list row at a given index. A Box becomes a BlockedLetterBox with a profile image and
 * remembered open and undo actions. A Loading item becomes a LoadingListItem, and anything else
 * draws nothing. Changed bits for the scope and the index are filled in first, so the whole row
 * can be skipped when neither has changed.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import com.zalrivia.everytime.ui.component.LoadingListItem
import lazyitem.buildLazyModifier

internal class ListItemContent(
    private val items: List<BlockedLetterBoxListItem>,
    private val onLetterBoxClick: (Long) -> Unit,
    private val dirty: Int,
    private val onUndoClick: (Long) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val i: Int
        // If the caller left the bits under mask 14 at zero, the scope is compared now: 4 means
        // changed, 2 means the same.
        if (changed and 14 == 0) {
            i = changed or if (composer.changed(lazyItemScope)) 4 else 2
        } else {
            i = changed
        }

        // The index is handled the same way under mask 112: 32 if it changed, 16 if not. For
        // example, changed=0 with neither changed gives 2 or 16 = 18.
        val index2 = if (changed and 112 == 0) {
            i or if (composer.changed(index)) 32 else 16
        } else {
            i
        }

        // Skip when no argument changed and the composer allows skipping
        if ((index2 and 731 != 146) || !composer.skipping) {
            // There is no bounds check here; the index comes from items(size, ...) over this same
            // list.
            val letterBox = items[index]
            if (letterBox is BlockedLetterBoxListItem.Box) {
                composer.startReplaceableGroup(-272670199)
                val itemModifier = buildLazyModifier(lazyItemScope)
                val profileImage = composableLambda(
                    composer,
                    -1949252838,
                    true,
                    ProfileImageContent(
                        letterBox
                    )
                )

                // Remembered click handlers, recreated when the callback or the item changes
                composer.startReplaceableGroup(511388516)
                // The open action is rebuilt when the callback or the item differs from the last
                // composition. Composer.Empty covers the first composition, when nothing is
                // remembered yet.
                val openChanged = composer.changed(onLetterBoxClick) or composer.changed(letterBox)
                var openAction = composer.rememberedValue()
                if (openChanged || openAction == Composer.Empty) {
                    openAction = LetterBoxOpenAction(onLetterBoxClick, letterBox)
                    composer.updateRememberedValue(openAction)
                }
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(511388516)
                // Undo follows the same pattern in its own group, so each group holds exactly one
                // remembered value.
                val undoChanged = composer.changed(onUndoClick) or composer.changed(letterBox)
                var undoAction = composer.rememberedValue()
                if (undoChanged || undoAction == Composer.Empty) {
                    undoAction = LetterBoxUndoAction(onUndoClick, letterBox)
                    composer.updateRememberedValue(undoAction)
                }
                composer.endReplaceableGroup()

                // The casts hold because letterBox was checked as a Box, and both remembered
                // values were set above to action objects.
                BlockedLetterBox(
                    itemModifier,
                    profileImage,
                    letterBox as BlockedLetterBoxListItem.Box,
                    openAction as () -> Unit,
                    undoAction as () -> Unit,
                    composer,
                    560,
                    0
                )
                composer.endReplaceableGroup()
            } else if (letterBox is BlockedLetterBoxListItem.Loading) {
                composer.startReplaceableGroup(-272669731)
                LoadingListItem(buildLazyModifier(lazyItemScope), false, composer, 0, 2)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-272669608)
                composer.endReplaceableGroup()
            }
            // Returning here means skipToGroupEnd runs only on the skipped path.
            return
        }
        composer.skipToGroupEnd()
    }
}
