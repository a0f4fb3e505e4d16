/*
 * Adapts a per-item key function to index form by reading the item at that index from the list.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

internal class ListItemKey(
    private val key: (BlockedLetterBoxListItem) -> Any?,
    private val items: List<BlockedLetterBoxListItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(this.items[index])
    }
}
