package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.util.getStateData
import com.zalrivia.shared.ui.util.setMutableData
import com.zalrivia.everytime.R

/**
 * Loads the article list of the given category.
 *
 * Called from the [BaseArticleListViewModel.load] method.
 *
 * On success, it updates the category's list state with the articles.
 *
 * If any step fails, the exception is handed to the view model's error handling.
 *
 * On the initial load it also logs a board view event to analytics.
 */
internal suspend fun BaseArticleListViewModel.runLoad(categoryId: Long?, isInitialLoad: Boolean) {
    try {
        val response = loadArticleList(categoryId)
        val info = response.boardInfo
        // Without board info, the category state is still published.
        if (info != null) {
            applyBoardInfo(info)
        } else {
            initCategoriesIfNeeded()
        }

        val articleItems = filterArticles(buildArticleListItems(response))
            .toMutableList()

        // The load-more marker is added only when at least one article is present, so an empty
        // result shows no paging trigger.
        if (articleItems.isNotEmpty()) {
            articleItems.add(ArticleListItem.LoadMoreItem(response.lastArticleId))
        }

        // A null flag counts as false. The header goes in at index 0 after the marker is appended,
        // so the header stays first and the marker last.
        if (response.isForbiddenKeyword == true) {
            articleItems.add(
                0,
                ArticleListItem.NoticeItem(
                    titleResId = R.string.hot_board_header_title,
                    textResId = R.string.search_header_illegality_text,
                ),
            )
        }

        _articleListItems.getValue(categoryId).setMutableData(articleItems)

        // Only the initial load logs the board view, so later page loads do not repeat it.
        if (isInitialLoad) {
            firebaseAnalyticsUtils.logEvent(
                ContentEvent.ViewBoardEvent.VIEW_BOARD,
                EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(boardFlow.getStateData()?.channelDescription),
                EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(getBoardId()),
            )
        }
    } catch (cause: Exception) {
        articleListErrorHandle(categoryId, cause)
    }
}
