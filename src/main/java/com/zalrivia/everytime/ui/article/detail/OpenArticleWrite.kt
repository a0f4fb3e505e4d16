/*
 * Emits a write-article event only when article info, board info and its board are all non-null;
 * otherwise does nothing.
 */
package com.zalrivia.everytime.ui.article.detail

internal suspend fun ArticleDetailViewModel.openArticleWrite() {
    articleInfo?.let { info ->
        boardInfoState.value?.let { boardInfo ->
            boardInfo.board?.let { board ->
                events.emit(
                    ArticleDetailEvent.WriteArticleEvent(board, info)
                )
            }
        }
    }
}
