/*
 * Shows the generic failure snack bar when removing this article's notice status fails.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.R

internal suspend fun ArticleDetailViewModel.onRemoveNoticeFailure(e: Throwable) {
    events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.snack_bar_failed))
}
