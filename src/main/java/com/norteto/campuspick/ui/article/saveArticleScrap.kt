/*
 * Asks the repository to save this article's scrap, then routes the result to the success or error
 * handler.
 */
package com.norteto.campuspick.ui.article

import com.norteto.data.core.handle

internal suspend fun CPArticleDetailActivity.saveArticleScrap() {
    communityRepository.saveArticleScrap(articleId).handle(
        onSuccess = {
            onSaveScrapSuccess(it)
        },
        onError = {
            onSaveScrapError(it)
        }
    )
}
