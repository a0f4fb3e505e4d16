/*
 * Applies a scrap result. A positive res is the new scrap count: it is logged to analytics, with
 * null board params if no board is loaded, and written into both the body list item and the cached
 * article info. Every res then maps to a message.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.data.model.Comments
import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import app.res2.StringResources

internal suspend fun ArticleDetailViewModel.onScrapSucceeded(articleInfo: Comments.ArticleInfo, res: Int) {
    if (res > 0) {
        with(boardInfoState.value?.board) {
            firebaseAnalyticsUtils.logEvent(
                ContentEvent.ScrapArticleEvent.SCRAP_ARTICLE,
                EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(this?.channelDescription),
                EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(this?.id?.toString())
            )
        }
        // Needs a BodyItem in the list, since an index of -1 would throw; assigning a new list to
        // _bodyItems lets observers see the change.
        val currentList = bodyItems.value.toMutableList()
        val bodyItemIndex = currentList.indexOfFirst { it is ArticleDetailBodyListItem.BodyItem }
        val bodyItem =
            currentList[bodyItemIndex] as ArticleDetailBodyListItem.BodyItem
        currentList[bodyItemIndex] =
            bodyItem.copy(scrapCount = res, isScrapped = true)
        _bodyItems.value = currentList
        events.emit(ArticleDetailEvent.LoadingChanged(false))
        this.articleInfo = articleInfo.copy(scrapCount = res, isScrapped = true)
    }
    // For example, 5 shows scrapped, -2 already scrapped, -3 own article, and 0 or -1 the generic
    // failure.
    val msgRes = when {
        res in 1..Int.MAX_VALUE -> StringResources.msg_scrapped
        res == -2 -> StringResources.err_already_scrapped
        res == -3 -> StringResources.err_cannot_scrap_my_article
        else -> StringResources.err_failed_scrap
    }
    events.emit(ArticleDetailEvent.ShowMessage(msgRes))
}
