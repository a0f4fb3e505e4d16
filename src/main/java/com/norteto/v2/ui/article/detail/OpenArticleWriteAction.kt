/*
 * Emits an event to open the article editor with the current board, which may be null, and does
 * nothing until article info is loaded.
 */
package com.norteto.v2.ui.article.detail

internal class OpenArticleWriteAction(
    private val model: ArticleDetailViewModel
) {
    suspend fun invoke() {
        val article = model.articleInfo ?: return
        val board = model.boardInfoState.value?.board
        model.events.emit(
            ArticleDetailEvent.OpenArticleWrite(
                board,
                article
            )
        )
    }
}
