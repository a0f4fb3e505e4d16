/*
 * Asks the repository to remove the board's quick entry, then on success requests a board list
 * refresh and clears the board's quick flag.
 */
package com.norteto.v2.ui.article.articlelist.board

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.BoardInfo

internal suspend fun BoardArticleListViewModel.runRemoveQuick(board: BoardInfo.Board) {
    moimRepository.removeQuick(board.id)
        .handle(
            onSuccess = { orderId ->
                if (orderId <= 0L) {
                    // An orderId such as 0 shows the rejection message, yet the refresh and flag
                    // update still follow.
                    showMessage(R.string.moim_join_policy_rejected)
                }
                uiEvents.tryEmit(BoardListIntent.RefreshBoardList())
                updateQuickState(board, isQuick = false)
            }
        )
}
