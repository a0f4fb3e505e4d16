/*
 * Requests article search for the loaded board; nothing is emitted while the board state has no
 * data.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import com.zalrivia.shared.ui.util.getStateData

internal suspend fun BoardArticleListViewModel.openArticleSearch() {
    boardFlow.getStateData()?.also {
        triggerEvent(BoardArticleEvent.BoardSelected(it))
    }
}
