/*
 * Emits a copy-URL event once board info has loaded; otherwise does nothing.
 */
package com.norteto.v2.ui.article.detail

suspend fun ArticleDetailViewModel.copyArticleUrl() {
    val boardInfo = boardInfoState.value ?: return
    events.emit(ArticleDetailEvent.CopyArticleUrl(boardInfo.board.id, articleId))
}
