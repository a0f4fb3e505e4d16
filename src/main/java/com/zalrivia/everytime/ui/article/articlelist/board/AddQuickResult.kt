package com.zalrivia.everytime.ui.article.articlelist.board

import com.zalrivia.everytime.data.model.BoardInfo
import event.ReloadEvent
import app.res2.StringResources

internal suspend fun BoardArticleListViewModel.addQuickResult(
    board: BoardInfo.Board,
    it: Long
) {
    // On failure the error is shown and the board is neither reloaded nor marked as a quick board
    if (it <= 0L) {
        showSnackBar(StringResources.err_unknown)
        return
    }
    bus.post(ReloadEvent())
    // True marks the board as quick; removeQuickResult passes false for the same board.
    applyBoardSetting(board, true)
}
