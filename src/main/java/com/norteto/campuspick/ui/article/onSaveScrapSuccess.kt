/*
 * Applies a successful scrap save by clearing the busy flag and showing the server's count.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.data.model.response.SaveArticleScrapResult

internal suspend fun CPArticleDetailActivity.onSaveScrapSuccess(result: SaveArticleScrapResult) {
    isSubmitting = false

    updateScrapCount(scrapCount = result.newCount)
}
