/*
 * Scraps the article through the repository, then reloads the fragment on success or shows a
 * network-error snackbar on failure.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.LegacyArticle
import com.zalrivia.everytime.util.SnackbarUtils

internal suspend fun ArticleDetailFragment.scrapArticle(item: LegacyArticle) {
    xmlArticleRepository.scrapArticle(item.id).handle(
        { reload() },
        { SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.network_error, false) },
    )
}
