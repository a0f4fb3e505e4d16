package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.util.ToastHelper

internal suspend fun ArticleDetailFragment.scrapArticle(item: LegacyArticle) {
    // Success reloads the article; failure only shows a network error toast.
    getXmlArticleRepository().scrapArticle(item.id).handle(
        { reload() },
        { ToastHelper.show(binding.root, R.string.network_error) },
    )
}
