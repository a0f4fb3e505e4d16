/*
 * Shows the failed-scrap message for any error while scrapping.
 */
package com.zalrivia.everytime.ui.article.detail

import app.res2.StringResources

internal suspend fun ArticleDetailViewModel.onScrapFailed(t: Throwable) {
    events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_failed_scrap))
}
