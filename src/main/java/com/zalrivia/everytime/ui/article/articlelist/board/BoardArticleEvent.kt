/*
 * Events the board article list can emit: a board was selected, a board arrived with its optional
 * categories, or the board changed.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import com.zalrivia.everytime.data.model.BoardInfo

sealed class BoardArticleEvent {
    class BoardSelected(val board: BoardInfo.Board) : BoardArticleEvent()
    class BoardWithCategories(val board: BoardInfo.Board, val categories: List<BoardInfo.Category>?) : BoardArticleEvent()
    class BoardChanged(val board: BoardInfo.Board) : BoardArticleEvent()
}
