/*
 * Fills a LazyListScope with blocked letter boxes. An empty list gets a single empty-state item;
 * otherwise there is one slot per item, keyed by BlockedLetterBoxKey and drawn by ListItemContent.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

internal class BlockedLetterBoxListContent(
    private val blockedLetterBoxes: List<BlockedLetterBoxListItem>,
    private val onLetterBoxClick: (Long) -> Unit,
    private val dirty: Int,
    private val onUndoClick: (Long) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val blockedLetterBoxes = blockedLetterBoxes
        // The empty case adds one item with no key and no content type, then returns before
        // items() is reached.
        if (blockedLetterBoxes.isEmpty()) {
            lazyListScope.item(
                null,
                null,
                `ComposableSingletons$BlockedLetterBoxListScreenKt`.emptyContent,
            )
            return
        }
        // The key, content type and row lambdas all index into this same list, so every index
        // given by items() stays below its size.
        lazyListScope.items(blockedLetterBoxes.size, if (BlockedLetterBoxKey != null) ListItemKey(BlockedLetterBoxKey, blockedLetterBoxes) else null, ListItemContentType(NoContentType, blockedLetterBoxes), composableLambdaInstance(-632812321, true, ListItemContent(blockedLetterBoxes, onLetterBoxClick, dirty, onUndoClick)))
    }
}
