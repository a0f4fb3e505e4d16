package com.zalrivia.everytime.ui.chat.blockedletterbox

internal class LetterBoxUndoAction(
    private val onUndoClick: (Long) -> Unit,
    private val letterBox: BlockedLetterBoxListItem,
) : () -> Unit {
    override fun invoke() {
        // Sends the box id. The cast throws if the item is a paging cursor.
        onUndoClick((letterBox as BlockedLetterBoxListItem.Content).key)
    }
}
