/*
 * Reports a screen capture on the article list to the repository. If a secret board is loaded, it
 * first emits RetryEvent.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.shared.ui.util.getStateData

internal class ScreenCaptureDetector(
    private val model: BaseArticleListViewModel,
    private val firstVisiblePosition: Int,
    private val dateString: String
) {
    suspend operator fun invoke() {
        model.boardFlow.getStateData<BoardInfo.Board>()?.let { board ->
            if (board.isSecret) model.eventFlow.emit(ArticleListEvent.RetryEvent)
        }
        // With no board loaded, the id sent is 0. For example, position 3 gives misc
        // "firstvisible:3, datetime:" followed by dateString.
        model.articleRepository.screenCaptured(
            boardId = model.boardFlow.getStateData<BoardInfo.Board>()?.id ?: 0L,
            articleId = 0L,
            misc = "firstvisible:$firstVisiblePosition, datetime:$dateString"
        )
    }
}
