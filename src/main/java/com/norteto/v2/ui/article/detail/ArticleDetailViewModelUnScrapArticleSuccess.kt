/*
 * Applies the unscrap result code. Code 0 shows the failure snackbar. Code 1 marks the Info list
 * item and articleInfo as unscrapped, lowers the scrap count, publishes the list and emits two
 * events. Any other code does nothing.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.R

internal suspend fun ArticleDetailViewModel.unScrapArticleSuccess(code: Int) {
    when (code) {
        0 -> {
            events.emit(
                ArticleDetailEvent.ShowCustomSnackBar(R.string.publishing_scrap_failed)
            )
        }

        1 -> {
            // The edits go to a copy, which is then published as a whole by the later assignment
            // to commentsStateSource.
            val currentComments = commentsStateSource.value.toMutableList()
            val infoItemIndex = currentComments.indexOfFirst {
                it is ArticleDetailBodyListItem.Info
            }
            // This needs an Info item in the list. If there is none, indexOfFirst gives -1 and
            // this lookup throws.
            val infoItem = currentComments[infoItemIndex] as ArticleDetailBodyListItem.Info

            // For example, a scrapCount of 5 becomes 4 in both the list item and articleInfo.
            val newInfoItem = infoItem.copy(
                scrapState = false,
                scrapCount = infoItem.scrapCount - 1
            )
            currentComments[infoItemIndex] = newInfoItem
            articleInfo = articleInfo?.copy(
                userScrapState = false,
                scrapCount = infoItem.scrapCount - 1
            )
            commentsStateSource.value = currentComments
            events.emit(ArticleDetailEvent.PutArticleScrapCanceledInfo(true))
            events.emit(
                ArticleDetailEvent.ShowCustomSnackBar(R.string.article_scrap_canceled)
            )
        }
    }
}
