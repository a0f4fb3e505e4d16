/*
 * Reports the open article with reason 0 and shows a snackbar with the outcome. When the result
 * code is 1, it also posts ArticleRemovedEvent for the article id and finishes the hosting
 * activity.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.zalrivia.everytime.util.SnackbarUtils
import event.ArticleRemovedEvent
import kotlinx.coroutines.CoroutineScope

internal class ReportArticleAction(
    private val fragment: ArticleDetailFragment,
    private val holder: ArticleDetailFragment.CommentListAdapter.ArticleMenuViewHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.xmlArticleRepository.reportArticle(
            fragment.articleId,
            0,
        ).handle({
            // Result code of the report request
            when (it) {
                -1 -> {
                    SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.comment_post_report_already, false)
                }

                0 -> {
                    SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.comment_post_report_success, false)
                }

                1 -> {
                    SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.hidden_post_from_report_block, false)

                    // The event goes out before finish(). If the fragment has no activity, only
                    // the snackbar and the event happen.
                    fragment.eventBus().post(
                        ArticleRemovedEvent(fragment.articleId),
                    )

                    fragment.activity?.finish()
                }

                else -> {
                    // Any other code, for example 2, shows the failure snackbar and leaves the
                    // activity open.
                    SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.comment_post_report_fail, false)
                }
            }
        })
    }
}
