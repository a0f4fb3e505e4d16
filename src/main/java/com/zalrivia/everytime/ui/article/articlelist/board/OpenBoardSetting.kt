/*
 * Emits BoardChanged with the loaded board when settings are opened; nothing is emitted without
 * board data.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import com.zalrivia.shared.ui.util.getStateData

internal suspend fun BoardArticleListViewModel.openBoardSetting() {
    boardFlow.getStateData()?.also {
        triggerEvent(BoardArticleEvent.BoardChanged(it))
    }
}
