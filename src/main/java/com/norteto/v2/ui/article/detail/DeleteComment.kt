/*
 * Deletes one comment through the repository. On code 1 it lowers the cached comment count, sends
 * the new count to the screen and reloads the article and comments. Code 0 shows a failure
 * snackbar.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle
import com.norteto.v2.R

internal suspend fun ArticleDetailViewModel.deleteComment(commentId: Long) {
    val result = xmlRepository.deleteComment(commentId)

    handle(
        result,
        { result ->
            when (result) {
                0 -> {
                    events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.commenting_failure))
                }

                1 -> {
                    // If articleInfo is null, the count falls back to 0 and the copy below stays
                    // null. Otherwise a count of 5 becomes 4.
                    val commentCount = articleInfo?.let { it.commentCount - 1 } ?: 0
                    articleInfo = articleInfo?.copy(commentCount = commentCount)

                    events.emit(
                        ArticleDetailEvent.PutUpdatedCommentCountAndClearText(
                            commentCount,
                            false
                        )
                    )
                    loadArticleAndComments()
                }

                else -> {
                }
            }
        }
    )
}
