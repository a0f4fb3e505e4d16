/*
 * Shows the default error snackbar when deactivating a comment notification fails.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.R

suspend fun ArticleDetailViewModel.onDeactivateCommentNotificationFailed(error: Throwable) {
    events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.default_error))
}
