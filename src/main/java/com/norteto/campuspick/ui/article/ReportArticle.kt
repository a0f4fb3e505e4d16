/*
 * Reports an article for an abuse reason and routes the repository result to the success or
 * failure handler.
 */
package com.norteto.campuspick.ui.article

import com.norteto.data.core.handle

suspend fun CPArticleDetailActivity.reportArticle(articleId: Long, abuseReasonId: Int) {
    val result =
        communityRepository.reportArticle(articleId, abuseReasonId)
    result.handle(
        onSuccess = { onlyBoardId ->
            reportArticleSuccess(articleId)
        },
        onError = { code ->
            reportArticleFailure(code)
        }
    )
}
