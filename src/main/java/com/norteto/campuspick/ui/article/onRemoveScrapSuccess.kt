/*
 * Applies a successful scrap removal: it clears the busy flag and shows the server's new count.
 * When the screen was opened from the scrap list, it also posts a deletion event and closes.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.data.model.response.RemoveArticleScrapResult
import event.ArticleDeletedEvent

internal suspend fun CPArticleDetailActivity.onRemoveScrapSuccess(result: RemoveArticleScrapResult) {
    isSubmitting = false

    updateScrapCount(scrapCount = result.newCount)

    // `MyScrapActivity`에서 시작되었을 때
    if (isFromMyScrapActivity) {
        bus.post(ArticleDeletedEvent(articleId = articleId))
        finish()
    }
}
