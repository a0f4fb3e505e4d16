/*
 * Sends an event to open settings for the pending board, or returns silently when none is pending.
 */
package com.norteto.v2.ui.article.articlelist.board

import com.zalrivia.shared.ui.util.currentValue

internal fun BoardArticleListViewModel.runOpenBoardSetting() {
    val board = pendingBoard.currentValue() ?: return
    triggerEvent(
        event = BoardArticleListEvent.OpenBoardSetting(board = board)
    )
}
