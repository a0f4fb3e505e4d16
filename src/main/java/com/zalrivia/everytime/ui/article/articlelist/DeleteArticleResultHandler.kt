/*
 * Acts on the integer result code from deleting an article. Code 1 logs a delete event with the
 * board's channel, board id and the author's anonymity flag, then asks the model to delete the
 * article by id. Codes 0, -2 and -3 show different snackbar messages, and any other code does
 * nothing.
 */
package com.zalrivia.everytime.ui.article.articlelist

import app.res2.R
import com.zalrivia.everytime.data.model.Article
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.util.ContentEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.util.getStateData

internal class DeleteArticleResultHandler(
    private val model: BaseArticleListViewModel,
    private val article: Article
) {
    suspend operator fun invoke(resultCode: Int) {
        when (resultCode) {
            1 -> {
                // This is null when boardFlow holds no board data, in which case the channel
                // parameter is logged as null.
                val board = model.boardFlow.getStateData<BoardInfo.Board>()
                model.firebaseAnalyticsUtils.logEvent(
                    ContentEvent.DeleteArticleEvent.DELETE_ARTICLE,
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(
                        board?.channelDescription
                    ),
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(
                        model.getBoardId()
                    ),
                    EverytimeAnalyticsUtils.EverytimeFAParam.BoardProfileType(article.user.isAnonym)
                )
                // Runs only after the analytics event has been logged.
                model.deleteArticle(article.id)
            }
            0 -> model.showSnackBar(R.string.err_unknown)
            -2 -> model.showSnackBar(R.string.err_remove_old_article)
            -3 -> model.showSnackBar(R.string.err_cannot_remove_question_article)
        }
    }
}
