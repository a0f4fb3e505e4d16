/*
 * Blocks the article through the repository, then emits the same event used when the article is
 * deleted.
 */
package com.zalrivia.everytime.ui.article.detail

class BlockArticleJob(
    private val model: ArticleDetailViewModel,
    private val articleId: Long,
) {
    suspend fun execute() {
        model.articleRepository.blockAnonymArticle(articleId)
        model.events.emit(ArticleDetailEvent.ArticleDeleted)
    }
}
