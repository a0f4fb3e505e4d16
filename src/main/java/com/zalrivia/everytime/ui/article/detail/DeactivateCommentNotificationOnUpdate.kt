/*
 * Applies the result of turning off one comment's notification: exactly one updated row clears
 * that comment's notification flag and shows a confirmation, while any other count shows the
 * unknown-error message.
 */
package com.zalrivia.everytime.ui.article.detail

import res.R

class DeactivateCommentNotificationOnUpdate(
    private val model: ArticleDetailViewModel,
    private val commentId: Long,
) {
    suspend fun invoke(updatedRows: Long) {
        if (updatedRows == 1L) {
            // 댓글 알림 끔
            val items = model._commentItems.value.toMutableList()
            val commentIndex = items.indexOfFirst {
                it is ArticleDetailCommentListItem.CommentItem && it.id == commentId
            }
            val commentItem = items[commentIndex] as ArticleDetailCommentListItem.CommentItem
            // Only hasNotification is replaced, through copy, so the item's other fields stay as
            // they were before the edited list is assigned back.
            items[commentIndex] = commentItem.copy(hasNotification = false)
            model._commentItems.value = items
            // 답글 알림 끔 메시지
            model.events.emit(ArticleDetailEvent.ShowMessage(R.string.child_comment_notification_turned_off))
        } else {
            model.events.emit(ArticleDetailEvent.ShowMessage(R.string.err_unknown))
        }
    }
}
