/*
 * Emits a copy-URL event with the board and article ids, and does nothing while board info is
 * null.
 */
package com.zalrivia.everytime.ui.article.detail

class CopyUrlJob(private val model: ArticleDetailViewModel) {
    suspend fun execute() {
        model.boardInfoState.value?.let {
            model.events.emit(ArticleDetailEvent.CopyUrl(it.board.id, model.articleId))
        }
    }
}
