/*
 * Sends an event to open article search for the pending board, or does nothing when no board is
 * pending.
 */
package com.norteto.v2.ui.article.articlelist.board

import com.zalrivia.shared.ui.util.currentValue

internal fun BoardArticleListViewModel.runOpenArticleSearch() {
    val board = pendingBoard.currentValue() ?: return
    triggerEvent(BoardArticleListEvent.OpenArticleSearch(board))
}
