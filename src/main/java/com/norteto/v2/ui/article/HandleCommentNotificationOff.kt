/*
 * Handles the result code of switching off a comment's notifications: only exactly 1 counts as
 * success, and any other value shows the unknown-error toast.
 */
package com.norteto.v2.ui.article

import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.util.ToastHelper
import event.ChildCommentNotificationEvent

suspend fun handleCommentNotificationOff(fragment: ArticleDetailFragment, commentItem: Comments.CommentListItem, holder: ArticleDetailFragment.CommentListAdapter.CommentViewHolder, result: Long) {
    if (result == 1L) {
        // Flag 0 marks notifications off; subscribeCommentNotification posts 1 for on.
        fragment.eventBus().post(ChildCommentNotificationEvent(0, commentItem.id))
        ToastHelper.showToast(holder.binding.root, R.string.off_notification)
    }
    else ToastHelper.showToast(holder.binding.root, R.string.unknown_error_message)
}
