/*
 * Maps a list item to its lazy-list key: a Box yields its id, and a Loading item yields its own
 * key.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

internal object BlockedLetterBoxKey : (BlockedLetterBoxListItem) -> Any? {
    override fun invoke(blockedLetterBoxListItem: BlockedLetterBoxListItem): Any? {
        return when (blockedLetterBoxListItem) {
            is BlockedLetterBoxListItem.Box -> blockedLetterBoxListItem.id
            is BlockedLetterBoxListItem.Loading -> blockedLetterBoxListItem.key
        }
    }
}
