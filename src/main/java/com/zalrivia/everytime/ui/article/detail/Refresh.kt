/*
 * Emits a Refresh event so the article detail screen reloads.
 */
package com.zalrivia.everytime.ui.article.detail

internal suspend fun refresh(model: ArticleDetailViewModel) {
    model.events.emit(ArticleDetailEvent.Refresh)
}
