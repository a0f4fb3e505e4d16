/*
 * Requests removal from the quick boards; handle passes the result to removeQuickResult, which
 * reports a failure or reloads.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.BoardInfo

internal suspend fun BoardArticleListViewModel.removeQuickRequest(board: BoardInfo.Board) =
    moimRepository.removeQuick(board.id).handle({ removeQuickResult(board, it) })
