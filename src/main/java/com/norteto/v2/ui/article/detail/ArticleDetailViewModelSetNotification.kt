/*
 * Turns an article's notification on or off, choosing the direction from the passed article's
 * hasNotification flag and calling the repository's save or remove operation inside
 * viewModelScope. A response counts as success only when its value is exactly 1. Any other value,
 * and any failure, emits the generic error snackbar. On success the view model's articleInfo is
 * replaced with a copy holding the flipped flag, then ReportArticle and a confirmation snackbar
 * are emitted in that order.
 */
package com.norteto.v2.ui.article.detail

import androidx.lifecycle.viewModelScope
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import kotlinx.coroutines.launch

fun ArticleDetailViewModel.setNotification(article: Comments.ArticleInfo) {
    viewModelScope.launch {
        // The flag on the argument decides the request: false sends a save, true sends a remove,
        // whatever the server currently holds.
        if (!article.hasNotification) {
            xmlRepository.saveArticleNotification(articleId).handle(
                onSuccess = { saveResponse ->
                    if (saveResponse.value != 1L) {
                        // A response value such as 0 or 2, or anything other than 1, is handled
                        // the same as onFailure: articleInfo stays as it was.
                        events.emit(
                            ArticleDetailEvent.ShowCustomSnackBar(
                                R.string.application_error_message
                            )
                        )
                    } else {
                        // Only articleInfo receives the new flag; the article argument is
                        // unchanged, so the next toggle has to be given the updated info to go the
                        // other way.
                        articleInfo = article.copy(hasNotification = true)
                        // ReportArticle goes out before the snackbar, so collectors see it first.
                        events.emit(ArticleDetailEvent.ReportArticle)
                        events.emit(
                            ArticleDetailEvent.ShowCustomSnackBar(
                                R.string.set_alarm_message
                            )
                        )
                    }
                },
                onFailure = {
                    events.emit(
                        ArticleDetailEvent.ShowCustomSnackBar(
                            R.string.application_error_message
                        )
                    )
                },
            )
        } else {
            // Same contract as the save branch, with the flag expected to be true here.
            xmlRepository.removeArticleNotification(articleId).handle(
                onSuccess = { removeResponse ->
                    if (removeResponse.value != 1L) {
                        events.emit(
                            ArticleDetailEvent.ShowCustomSnackBar(
                                R.string.application_error_message
                            )
                        )
                    } else {
                        // The flag goes back to false only after the server answers exactly 1.
                        articleInfo = article.copy(hasNotification = false)
                        events.emit(ArticleDetailEvent.ReportArticle)
                        events.emit(
                            ArticleDetailEvent.ShowCustomSnackBar(
                                R.string.remove_alarm_message
                            )
                        )
                    }
                },
                onFailure = {
                    events.emit(
                        ArticleDetailEvent.ShowCustomSnackBar(
                            R.string.application_error_message
                        )
                    )
                },
            )
        }
    }
}
