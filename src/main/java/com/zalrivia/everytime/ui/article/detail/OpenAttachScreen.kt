package com.zalrivia.everytime.ui.article.detail

/**
 * The index is also 0 when articleInfo or its attaches are null.
 */
internal suspend fun openAttachScreen(model: ArticleDetailViewModel, attachId: Long) {
    // Falls back to the first attachment when the id is not found
    val index = model.articleInfo?.attaches?.indexOfFirst { it.id == attachId }?.takeIf { it > 0 } ?: 0
    model.events.emit(ArticleDetailEvent.ScrollToAttach(model.articleId, index))
}
