/*
 * Handles a screen capture by warning first when the board is secret, then reporting the board id,
 * article id, visible position and date to the repository.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.data.model.BoardInfo
import kotlinx.coroutines.launch

fun ArticleDetailViewModel.detectScreenCapture(
    boardInfo: BoardInfo,
    firstVisiblePosition: Int,
    dateString: String
) {
    viewModelScope.launch {
        if (boardInfo.board.isSecret) {
            events.emit(ArticleDetailEvent.ShowSecretBoardWarning)
        }
        // The capture is reported whether or not the board is secret.
        xmlArticleRepository.screenCaptured(
            boardInfo.board.id,
            articleId,
            "firstvisible:$firstVisiblePosition, datetime:$dateString"
        )
    }
}
