/*
 * Requests that the board become a quick board; handle routes the result to addQuickResult for
 * checking.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.BoardInfo

internal suspend fun BoardArticleListViewModel.addQuickRequest(board: BoardInfo.Board) =
    moimRepository.addQuick(board.id).handle({ addQuickResult(board, it) })
