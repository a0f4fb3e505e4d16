package com.zalrivia.everytime.ui.chat.blockedletterbox

/* compiled from: BlockedLetterBoxListScreen.kt */
internal class LoadMoreLambda(
    val viewModel: BlockedLetterBoxListViewModel,
) : () -> Unit {

    override fun invoke() {
        val vm2 = viewModel
        // Skips while a page is loading, so repeated bottom-reached signals don't start
        // overlapping fetches.
        if (!vm2.loadingMore) {
            val data = vm2.state.value.data
            if (data != null) {
                // The last row is the cursor for the next page
                val rowOrNull = data.lastOrNull() as? BlockedLetterBoxListItem.LoadMore
                // An empty list or a trailing non-row item gives no cursor, so nothing is fetched.
                if (rowOrNull != null) {
                    vm2.loadMoreBlockedMessages(rowOrNull, data)
                }
            }
        }
    }
}
