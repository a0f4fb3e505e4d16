/*
 * Scraps the current article after local checks that its info is loaded and not the user's own,
 * then routes the repository result to the success or failure handler.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle
import app.res2.StringResources

internal suspend fun ArticleDetailViewModel.scrapArticle() {
    // The local copy lets the null check smart-cast articleInfo for the rest of the function.
    val articleInfo = articleInfo
    if (articleInfo == null) {
        events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_failed_scrap))
        return
    }
    if (articleInfo.isMine) {
        events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_cannot_scrap_my_article))
        return
    }
    xmlArticleRepository.scrapArticle(articleId).handle(
        onSuccess = { res -> onScrapSucceeded(articleInfo, res) },
        onError = { t -> onScrapFailed(t) }
    )
}
