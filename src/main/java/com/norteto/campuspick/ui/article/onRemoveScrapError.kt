/*
 * Handles a failed scrap removal: it clears the busy flag, shows the article as scraped again, and
 * reports the error.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.R

internal suspend fun CPArticleDetailActivity.onRemoveScrapError(e: Throwable) {
    isSubmitting = false
    // The count shown is one above the article's stored scrap count.
    updateScrapState(isScraped = true)
    updateScrapCount(scrapCount = article.scrapCount + 1)

    // A null or unrecognized message maps to the unknown-error text.
    showSnackbar(
        message = when (e.message) {
            "my_article" -> R.string.cp_err_cannot_scrap_my_article
            "not_found_article" -> R.string.cp_err_not_found_article
            else -> R.string.cp_err_unknown
        }
    )
}
