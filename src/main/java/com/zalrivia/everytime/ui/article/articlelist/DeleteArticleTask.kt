/*
 * Sends a delete request for one article and passes the repository result to `handle`, with a
 * DeleteArticleResultHandler for the same model and article as the Int callback.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.Article

internal class DeleteArticleTask(
    private val model: BaseArticleListViewModel,
    private val article: Article
) {
    suspend operator fun invoke() {
        model.articleRepository.deleteArticle(
            articleId = article.id
        ).handle(
            DeleteArticleResultHandler(model, article)::invoke
        )
    }
}
