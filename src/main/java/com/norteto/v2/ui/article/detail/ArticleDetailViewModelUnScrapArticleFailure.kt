/*
 * Reports a failed unscrap by emitting a snackbar event with the publishing_scrap_failed string.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.R

internal suspend fun ArticleDetailViewModel.unScrapArticleFailure(throwable: Throwable?) {
    events.emit(
        ArticleDetailEvent.ShowCustomSnackBar(R.string.publishing_scrap_failed)
    )
}
