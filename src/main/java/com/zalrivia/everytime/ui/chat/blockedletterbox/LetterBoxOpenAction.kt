package com.zalrivia.everytime.ui.chat.blockedletterbox

internal class LetterBoxOpenAction(
    private val onLetterBoxClick: (Long) -> Unit,
    private val letterBox: BlockedLetterBoxListItem,
) : () -> Unit {
    override fun invoke() {
        // Sends the box id. The cast throws if the item is a paging cursor.
        onLetterBoxClick((letterBox as BlockedLetterBoxListItem.Content).key)
    }
}
