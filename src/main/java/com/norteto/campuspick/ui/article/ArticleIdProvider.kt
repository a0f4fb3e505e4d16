/*
 * Returns the launching intent's "article_id" extra, or -1 when it is absent.
 */
package com.norteto.campuspick.ui.article

class ArticleIdProvider(private val activity: CPArticleDetailActivity) : () -> Long {
    override fun invoke(): Long = activity.intent.getLongExtra("article_id", -1)
}
