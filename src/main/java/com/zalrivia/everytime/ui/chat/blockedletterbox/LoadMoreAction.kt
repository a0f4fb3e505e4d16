/*
 * Wraps the load-more callback and calls it once on each invoke.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

internal class LoadMoreAction(
    private val onLoadMore: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onLoadMore()
    }
}
