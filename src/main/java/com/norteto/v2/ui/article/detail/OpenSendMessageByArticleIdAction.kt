/*
 * Emits an event to open message sending keyed by article id. The anonymity flag is true only when
 * the article's user is known and anonymous.
 */
package com.norteto.v2.ui.article.detail

internal class OpenSendMessageByArticleIdAction(
    private val model: ArticleDetailViewModel,
    private val articleId: Long
) {
    suspend fun invoke() {
        model.events.emit(
            ArticleDetailEvent.OpenSendMessage(
                articleId,
                ArticleDetailEvent.IdType.ARTICLE_ID.key,
                model.articleInfo?.user?.isAnonym == true
            )
        )
    }
}
