/*
 * Handles a failed scrap save: it clears the busy flag, shows the article as not scraped, and
 * reports the error.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.R

internal suspend fun CPArticleDetailActivity.onSaveScrapError(e: Throwable) {
    isSubmitting = false
    updateScrapState(isScraped = false)
    // The count shown is one below the article's stored scrap count.
    updateScrapCount(scrapCount = article.scrapCount - 1)

    // A null or unrecognized message falls back to the unknown-error text.
    showSnackbar(
        message = when (e.message) {
            "my_article" -> R.string.cp_err_cannot_scrap_my_article
            "not_found_article" -> R.string.cp_err_not_found_article
            else -> R.string.cp_err_unknown
        }
    )
}
