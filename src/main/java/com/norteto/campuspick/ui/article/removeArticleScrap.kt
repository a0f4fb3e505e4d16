/*
 * Asks the repository to remove this article's scrap, then routes the result to the success or
 * error handler.
 */
package com.norteto.campuspick.ui.article

import com.norteto.data.core.handle

internal suspend fun CPArticleDetailActivity.removeArticleScrap() {
    communityRepository.removeArticleScrap(articleId).handle(
        onSuccess = {
            onRemoveScrapSuccess(it)
        },
        onError = {
            onRemoveScrapError(it)
        }
    )
}
