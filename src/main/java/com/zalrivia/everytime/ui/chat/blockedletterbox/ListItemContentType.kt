/*
 * Adapts a per-item content-type function to the index-based form that items() takes, by looking
 * up the item at that index.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

internal class ListItemContentType(
    private val contentType: (BlockedLetterBoxListItem) -> Any?,
    private val items: List<BlockedLetterBoxListItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(this.items[index])
    }
}
