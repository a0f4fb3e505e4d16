/*
 * Reports a screen capture of the current article to the repository, tagged with the first visible
 * list position and a date string.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.data.model.BoardInfo

internal suspend fun ArticleDetailViewModel.detectScreenCapture(info: BoardInfo, firstVisiblePosition: Int, dateString: String) {
    if (info.board.isSecret) {
        // Secret boards emit a back navigation first, but the capture is still reported
        // afterwards.
        events.emit(ArticleDetailEvent.NavigateBack)
    }
    xmlRepository.screenCaptured(info.board.id, articleId, "firstvisible:${firstVisiblePosition}, datetime:${dateString}")
}
