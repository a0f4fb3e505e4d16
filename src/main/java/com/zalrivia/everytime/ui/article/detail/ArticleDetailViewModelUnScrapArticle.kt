/*
 * Removes the current article from the user's scraps and updates the shown state to match. The
 * repository returns 0 for failure and 1 for success, and any other value emits nothing. On
 * success the first body item and articleInfo both get a scrap count lowered by one. A
 * state-change event and a confirmation message follow.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.R
import com.norteto.data.core.handle

internal suspend fun ArticleDetailViewModel.runUnScrapArticle() {
    xmlArticleRepository.removeScrapArticle(articleId)
        .handle(
            onSuccess = { id ->
                if (id == 0) {
                    events.emit(ArticleDetailEvent.ShowMessage(R.string.err_failed_scrap_removal))
                } else if (id == 1) {
                    _bodyItems.value = bodyItems.value.toMutableList().apply {
                        // Only the first BodyItem in the list carries the scrap count that gets
                        // updated.
                        val index = indexOfFirst { it is ArticleDetailBodyListItem.BodyItem }
                        val item = get(index) as ArticleDetailBodyListItem.BodyItem

                        // The same lowered value, for example 3 to 2, goes to both the list item
                        // and articleInfo so they agree.
                        val newCount = item.scrapCount - 1
                        set(index, item.copy(scrapCount = newCount))
                        articleInfo = articleInfo?.copy(scrapCount = newCount, isScrapped = false)
                    }

                    events.emit(ArticleDetailEvent.ScrapStateChanged(true))
                    events.emit(ArticleDetailEvent.ShowMessage(R.string.msg_canceled_scrap))
                }
            },
            onError = {
                events.emit(ArticleDetailEvent.ShowMessage(R.string.err_failed_scrap_removal))
            }
        )
}
