/*
 * Turns the article-deletion status code into a screen event, and logs an analytics event first
 * when the deletion succeeded.
 */
package com.zalrivia.everytime.ui.article.detail

import app.res2.StringResources
import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils

internal suspend fun ArticleDetailViewModel.handleDeleteArticleResult(code: Int) {
    when (code) {
        1 -> {
            // Analytics are logged only when article info is loaded, but ArticleDeleted is emitted
            // either way.
            articleInfo?.let {
                // The board may be null, so the channel and id parameters can carry null.
                val now = boardInfoState.value?.board

                firebaseAnalyticsUtils.logEvent(
                    ContentEvent.DeleteArticleEvent.DELETE_ARTICLE,
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(now?.channelDescription),
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(now?.id?.toString()),
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardProfileType(it.user.isAnonym),
                )
            }
            events.emit(ArticleDetailEvent.ArticleDeleted)
        }

        -2 -> events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_remove_old_article))
        -3 -> events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_cannot_remove_question_article))
        // Codes other than 1, -2, -3 and 0 emit nothing.
        0 -> events.emit(ArticleDetailEvent.ShowMessage(StringResources.err_unknown))
    }
}
