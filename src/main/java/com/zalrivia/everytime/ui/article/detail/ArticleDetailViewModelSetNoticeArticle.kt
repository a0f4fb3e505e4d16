/*
 * Saves this article as a board notice, passing the result to onNoticeSet or onNoticeSetFailed.
 */
package com.zalrivia.everytime.ui.article.detail

import com.norteto.data.core.handle

internal suspend fun ArticleDetailViewModel.setNoticeArticleBody() {
    val result = articleRepository.saveBoardNotice(articleId)

    result.handle(
        onSuccess = { onNoticeSet(it) },
        onError = { onNoticeSetFailed(it) }
    )
}
