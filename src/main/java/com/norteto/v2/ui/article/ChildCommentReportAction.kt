/*
 * Reports a child comment with an abuse reason chosen by the caller and shows a toast on the
 * comment layout. The result codes map to messages the same way as in the snackbar variant.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.util.showToast
import kotlinx.coroutines.CoroutineScope

/**
 * The receiver function type lets callers write scope.action(), but invoke still takes the scope
 * as a plain parameter and ignores it.
 */
private class ChildCommentReportAction(
    private val fragment: ArticleDetailFragment,
    private val commentItem: Comments.CommentListItem,
    private val abuseReason: Int,
    private val holder: ArticleDetailFragment.CommentListAdapter.ChildCommentViewHolder
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val res = fragment.xmlArticleRepository
            .reportComment(commentItem.id, abuseReason)

        // The block passed to handle gets the integer result code of the report.
        res.handle({
            // Result code of the report request
            when (it) {
                -1 -> {
                    holder.binding.commentLayout.showToast(R.string.comment_post_report_already)
                }

                0 -> {
                    holder.binding.commentLayout.showToast(R.string.comment_post_report_success)
                }

                1 -> {
                    holder.binding.commentLayout.showToast(R.string.hidden_post_from_report_block)
                }

                else -> {
                    // Codes outside -1 to 1, for example 2, fall through to the failure toast.
                    holder.binding.commentLayout.showToast(R.string.comment_post_report_fail)
                }
            }
        })
    }
}
