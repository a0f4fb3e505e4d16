/*
 * Requests the comment page after afterId and passes success to LoadNextCommentsSuccess; on
 * failure it removes the loading row, resets load-more and clears the in-progress flag.
 */
package com.norteto.v2.ui.article

import com.norteto.shared.data.handle

internal suspend fun ArticleDetailFragment.loadNextCommentsPage(afterId: Long) {
    val res = xmlArticleRepository.getCommentList(
        articleId, 1, false, false, afterId, -1
    )
    res.handle(
        onSuccess = LoadNextCommentsSuccess(this@loadNextCommentsPage),
        onError = {
            commentAdapter.removeLoadingItem()
            commentAdapter.resetLoadMore()
            isLoadingNextComments = false
        },
    )
}
