/*
 * Emits an event to open the attachment viewer at the chosen attachment's index.
 */
package com.norteto.v2.ui.article.detail

internal class OpenAttachScreenAction(
    private val model: ArticleDetailViewModel,
    private val attachId: Long
) {
    suspend fun invoke() {
        // A missing id (-1) and index 0 both become 0, so the viewer opens at the first
        // attachment.
        val position = model.articleInfo?.attaches
            ?.indexOfFirst { it.id == attachId }
            ?.takeIf { it > 0 } ?: 0
        model.events.emit(
            ArticleDetailEvent.OpenAttach(position, model.articleId)
        )
    }
}
