/*
 * Handles the repository's reply to turning on a child comment's notification, posting an event
 * and a confirmation toast on success.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.ui.article.ArticleDetailFragment.CommentListAdapter
import com.norteto.v2.util.ToastHelper
import event.ChildCommentNotificationEvent

internal fun childCommentNotificationOnSuccess(
    fragment: ArticleDetailFragment,
    commentItem: Comments.CommentListItem,
    holder: CommentListAdapter.ChildCommentViewHolder,
    status: Long,
) {
    // Only status 1 counts as success; any other value, such as 0 or 2, falls to the retry toast.
    if (status == 1L) {
        // The event carries 1 here, where the off path posts 0, along with the comment id.
        fragment.eventBus().post(ChildCommentNotificationEvent(1, commentItem.id))
        ToastHelper.showToast(holder.binding.anchorView, R.string.toast_article_comment_notification_on)
    } else {
        ToastHelper.showToast(holder.binding.anchorView, R.string.toast_failed_load_please_retry)
    }
}
