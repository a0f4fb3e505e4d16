/*
 * Asks xmlRepository to remove the scrap for articleId, then passes the result to handle with the
 * success-code and failure callbacks.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle

internal suspend fun ArticleDetailViewModel.unScrapArticleBody() {
    handle(
        xmlRepository.removeScrapArticle(articleId),
        onSuccess = { code -> unScrapArticleSuccess(code) },
        onFailure = { throwable -> unScrapArticleFailure(throwable) }
    )
}
