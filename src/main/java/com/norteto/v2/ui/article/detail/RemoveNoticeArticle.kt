/*
 * Removes this article's notice status through the repository and routes the result to the success
 * or failure handler.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle

private suspend fun ArticleDetailViewModel.removeNoticeArticle() {
    repository.removeBoardNotice(articleId = articleId).handle(
        success = this::onRemoveNoticeSuccess,
        failure = this::onRemoveNoticeFailure,
    )
}
