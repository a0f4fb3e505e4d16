package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.util.showToast
import kotlinx.coroutines.CoroutineScope

private class ChildCommentDefaultReportAction(
    private val fragment: ArticleDetailFragment,
    private val commentItem: Comments.CommentListItem,
    private val holder: ArticleDetailFragment.CommentListAdapter.ChildCommentViewHolder,
) : suspend CoroutineScope.() -> Unit {
    /**
     * Same flow as ChildCommentReportAction, but the reason is always 0. Code 1 only shows a toast
     * and leaves the screen open.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.xmlArticleRepository.reportComment(
            commentItem.id,
            0,
        ).handle({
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
                    holder.binding.commentLayout.showToast(R.string.comment_post_report_fail)
                }
            }
        })
    }
}
