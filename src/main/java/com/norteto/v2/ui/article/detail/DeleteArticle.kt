/*
 * Deletes the view model's current article through the repository and turns the returned integer
 * code into a UI event: either a snackbar message or a request to refresh the article.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.shared.data.handle
import com.norteto.v2.R

internal suspend fun ArticleDetailViewModel.deleteArticle() {
    val result = xmlRepository.deleteArticle(articleId)

    // Only a success callback is passed here. The code picks the message, and any code other than
    // -3, -2, 0 or 1 emits nothing.
    handle(
        result,
        { result ->
            when (result) {
                -3 -> {
                    events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.article_msg_AccessDeniedExecutedByNonAuthor))
                }

                -2 -> {
                    events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.error_default))
                }

                0 -> {
                    events.emit(ArticleDetailEvent.ShowCustomSnackBar(R.string.commenting_failure))
                }

                1 -> {
                    events.emit(ArticleDetailEvent.RefreshArticle)
                }

                else -> {
                }
            }
        }
    )
}
