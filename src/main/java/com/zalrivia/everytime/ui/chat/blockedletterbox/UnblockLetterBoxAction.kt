/*
 * Calls unblockLetterBox on the view model with the box id fixed at construction, once per invoke.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

internal class UnblockLetterBoxAction(
    private val viewModel: BlockedLetterBoxListViewModel,
    private val boxId: Long,
) : () -> Unit {
    override fun invoke() {

        viewModel.unblockLetterBox(boxId)
    }
}
