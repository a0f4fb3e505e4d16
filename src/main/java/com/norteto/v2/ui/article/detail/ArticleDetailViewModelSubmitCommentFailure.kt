/*
 * When a comment submission fails, this sets hasCommentsState to false.
 */
package com.norteto.v2.ui.article.detail

internal suspend fun ArticleDetailViewModel.submitCommentFailure(throwable: Throwable?) {
    hasCommentsState.value = false
}
