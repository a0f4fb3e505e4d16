package com.zalrivia.everytime.ui.chat.blockedletterbox

/* compiled from: BlockedLetterBoxListScreen.kt */
internal class LoadMoreLambda(
    val viewModel: BlockedLetterBoxListViewModel,
) : () -> Unit {

    override fun invoke() {
        // Skips while a page is loading, so repeated bottom-reached signals don't start
        // overlapping fetches.
        if (!viewModel.loadingMore) {
            val data = viewModel.state.value.data
            if (data != null) {
                // The last row is the cursor for the next page
                val rowOrNull = data.lastOrNull() as? BlockedLetterBoxListItem.LoadMore
                // An empty list or a trailing non-row item gives no cursor, so nothing is fetched.
                if (rowOrNull != null) {
                    viewModel.loadMoreBlockedMessages(rowOrNull, data)
                }
            }
        }
    }
}
