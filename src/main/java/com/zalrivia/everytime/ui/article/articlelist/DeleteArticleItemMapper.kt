package com.zalrivia.everytime.ui.article.articlelist

/**
 * Maps every article item to null.
 */
internal object DeleteArticleItemMapper : (ArticleListItem.ArticleItem) -> ArticleListItem.ArticleItem? {

    override fun invoke(article: ArticleListItem.ArticleItem): ArticleListItem.ArticleItem? {
        // The argument is never read, so every call returns null.
        return null
    }
}
