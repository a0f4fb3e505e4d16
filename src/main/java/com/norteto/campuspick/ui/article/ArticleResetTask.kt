/*
 * Clears the article detail screen's isLoading flag, which lets ArticleCommentScrollListener
 * request pages again. Mode 0 also stops the pull-to-refresh spinner and scrolls the list back to
 * the top.
 */
package com.norteto.campuspick.ui.article

@Suppress("FunctionName")
internal class ArticleResetTask(private val activity: CPArticleDetailActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.binding.srlContainer.setRefreshing(false)
                activity.binding.rvArticleDetail.scrollToPosition(0)
                activity.isLoading = false
            }
            else -> {
                activity.isLoading = false
            }
        }
    }
}
