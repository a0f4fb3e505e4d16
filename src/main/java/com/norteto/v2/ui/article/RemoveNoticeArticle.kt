package com.norteto.v2.ui.article

import com.norteto.data.core.handle

// ── 공지사항 해제 ────────────────────────────────────────────────────────────

suspend fun removeNoticeArticle(fragment: ArticleDetailFragment): Unit = fragment.articleRepository.removeBoardNotice(fragment.articleId)
    .handle(
        onSuccess = { removeNoticeArticleSuccess(fragment, it) },
        onError   = { removeNoticeArticleError(fragment, it) }
    )
