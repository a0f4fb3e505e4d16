/*
 * Turns on notifications for one comment: it logs the action and saves the subscription. On a
 * result of exactly 1 it broadcasts the new state and confirms with a toast.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.util.ToastHelper
import event.ChildCommentNotificationEvent

suspend fun subscribeCommentNotification(fragment: ArticleDetailFragment, commentItem: Comments.CommentListItem, holder: ArticleDetailFragment.CommentListAdapter.CommentViewHolder) {
    // Logged before the request, so the event is recorded even if saving fails.
    fragment.logCommentEvent(commentItem.id, "comment_noti_on")
    fragment.xmlArticleRepository.saveCommentNotification(commentItem.id).handle(
        onSuccess = { result ->
            if (result == 1L) {
                // Flag 1 marks notifications on, matching the 0 posted when turning them off.
                fragment.eventBus().post(ChildCommentNotificationEvent(1, commentItem.id))
                ToastHelper.showToast(holder.binding.root, R.string.on_notification)
            }
            else ToastHelper.showToast(holder.binding.root, R.string.unknown_error_message)
        },
        onError = { ToastHelper.showToast(holder.binding.root, R.string.unknown_error_message) },
    )
}
