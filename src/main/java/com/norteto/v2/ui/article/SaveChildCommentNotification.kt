/*
 * Turns on a child comment's notification by logging the action, asking the repository to save it,
 * then passing the result to the on handlers.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.Comments
import com.norteto.v2.ui.article.ArticleDetailFragment.CommentListAdapter

internal suspend fun saveChildCommentNotification(
    fragment: ArticleDetailFragment,
    commentItem: Comments.CommentListItem,
    holder: CommentListAdapter.ChildCommentViewHolder,
) {
    // The log is written before the request, so it is recorded even when the request fails.
    fragment.logCommentEvent(commentItem.id, "comment_noti_on")
    fragment.xmlArticleRepository.saveCommentNotification(commentItem.id).handle(
        onSuccess = { status -> childCommentNotificationOnSuccess(fragment, commentItem, holder, status) },
        onError = { childCommentNotificationOnError(holder) },
    )
}
