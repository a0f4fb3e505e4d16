package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.LegacyArticle

// ── 스크랩 ────────────────────────────────────────────────────────────────────

suspend fun removeScrapLambda(fragment: ArticleDetailFragment, item: LegacyArticle): Unit = fragment.xmlArticleRepository.removeScrapArticle(fragment.articleId)
    .handle(
        onSuccess = { removeScrapSuccess(fragment, item, it) },
        onError   = { removeScrapError(fragment, it) }
    )
