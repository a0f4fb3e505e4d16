package com.zalrivia.everytime.ui.article.articlelist.board

import com.zalrivia.everytime.data.model.BoardInfo
import event.ReloadEvent
import app.res2.StringResources

internal suspend fun BoardArticleListViewModel.removeQuickResult(
    board: BoardInfo.Board,
    it: Long
) {
    // On failure the error is shown and the board is left as it is
    if (it <= 0L) {
        showSnackBar(StringResources.err_unknown)
        return
    }
    bus.post(ReloadEvent())
    // False unmarks the board as quick; addQuickResult passes true for the same board.
    applyBoardSetting(board, false)
}
