package com.zalrivia.everytime.ui.article.articlelist

import com.norteto.data.core.model.HtmlString
import com.zalrivia.everytime.data.model.Writer

/**
 * Update the article list item with the given post data.
 *
 * Each value that is null keeps the article's current one.
 */
internal class ArticleUpdate(
    private val title: String?,
    private val text: String?,
    private val voteCount: Int?,
    private val commentCount: Int?,
    private val user: Writer?,
) : Function1<ArticleListItem.ArticleItem, ArticleListItem.ArticleItem> {
    override fun invoke(item: ArticleListItem.ArticleItem): ArticleListItem.ArticleItem {
        val old = item.article
        // A non-null value replaces the old one, even an empty string. Title and text are wrapped
        // with HtmlString.from. With voteCount 5, posvote becomes 5; with null, it keeps its
        // value.
        return item.copy(
            article = old.copy(
                title = title?.let(HtmlString::from) ?: old.title,
                text = text?.let(HtmlString::from) ?: old.text,
                posvote = voteCount ?: old.posvote,
                commentCount = commentCount ?: old.commentCount,
                user = user ?: old.user,
            ),
        )
    }
}
