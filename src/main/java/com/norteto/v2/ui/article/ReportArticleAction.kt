package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.util.showToast
import event.ArticleDeleteEvent
import kotlinx.coroutines.CoroutineScope

private class ReportArticleAction(
    private val fragment: ArticleDetailFragment,
    private val holder: ArticleDetailFragment.CommentListAdapter.ArticleManageViewHolder,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reports the current article with a fixed reason of 0. The result code picks the toast
        // shown on the holder's root view.
        fragment.xmlArticleRepository.reportArticle(
            fragment.articleId,
            0,
        ).handle({
            // Result code of the report request
            when (it) {
                -1 -> {
                    holder.binding.root.showToast(R.string.comment_post_report_already)
                }

                0 -> {
                    holder.binding.root.showToast(R.string.comment_post_report_success)
                }

                1 -> {
                    holder.binding.root.showToast(R.string.hidden_post_from_report_block)

                    // Code 1 means the article is now hidden. Listeners are told it is deleted,
                    // and then this screen closes.
                    fragment.eventBus.post(
                        ArticleDeleteEvent(fragment.articleId),
                    )

                    fragment.activity?.finish()
                }

                else -> {
                    holder.binding.root.showToast(R.string.comment_post_report_fail)
                }
            }
        })
    }
}
