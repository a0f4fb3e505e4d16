/*
 * Reports a child comment with a fixed reason and shows a snackbar with the outcome on the child
 * comment's root view. The fragment supplies the repository and the holder supplies the view. The
 * scope passed to invoke is not used.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.zalrivia.everytime.util.SnackbarUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Callers run it as a suspend function of a CoroutineScope, and each instance is bound to one
 * comment and one holder.
 */
internal class ChildCommentDefaultReportAction(
    private val fragment: ArticleDetailFragment,
    private val commentItem: Comments.CommentListItem,
    private val holder: ArticleDetailFragment.CommentListAdapter.ChildCommentViewHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unlike ChildCommentReportAction, the reason argument is always 0 rather than chosen by
        // the caller.
        fragment.xmlArticleRepository.reportComment(
            commentItem.id,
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
                }

                else -> {
                    // Any result code other than -1, 0 or 1, for example 2, shows the failure
                    // message.
                    SnackbarUtils.showSnackbarWithOptions(holder.binding.root, R.string.comment_post_report_fail, false)
                }
            }
        })
    }
}
