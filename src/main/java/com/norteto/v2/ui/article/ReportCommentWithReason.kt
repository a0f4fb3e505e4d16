/*
 * Reports a comment with a reason code chosen by the caller. The callback that onReportResult
 * builds for the row handles success, and no error handler is passed.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.Comments

suspend fun reportCommentWithReason(fragment: ArticleDetailFragment, commentItem: Comments.CommentListItem, abuseReason: Int, holder: ArticleDetailFragment.CommentListAdapter.CommentViewHolder) {
    fragment.xmlArticleRepository.reportComment(commentItem.id, abuseReason).handle(onSuccess = onReportResult(holder))
}
