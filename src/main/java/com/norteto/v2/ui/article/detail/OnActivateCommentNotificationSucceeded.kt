/*
 * On a save result of 1, marks the matching comment as notified and shows a success snackbar; any
 * other value shows the default error.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.R

suspend fun ArticleDetailViewModel.onActivateCommentNotificationSucceeded(
    commentId: Long,
    value: Long
) {
    // Only 1 means the notification setting was saved
    if (value == 1L) {
        // Works on a copy, then assigns it, so the state's old list is never changed in place.
        val newComments = commentListState.value.toMutableList()
        val index = newComments.indexOfFirst { it is ArticleDetailCommentListItem.Comment && it.id == commentId }
        // Expects the comment to be in the list; index -1 throws here.
        val comment = newComments[index] as ArticleDetailCommentListItem.Comment
        newComments[index] = comment.copy(hasNotification = true)
        commentListState.value = newComments

        events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.comment_notification_activate_success))
    } else {
        events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.default_error))
    }
}
