/*
 * Overrides UrlClickableSpan's two click hooks and sends both to the adapter's linkHandler: plain
 * URLs go to onMessage and article ids go to onItemId.
 */
package com.zalrivia.everytime.ui.article.detail

import android.view.View

import com.zalrivia.everytime.util.UrlClickableSpan

class ArticleDetailLinkSpan constructor(
    val adapter: ArticleDetailCommentAdapter, string: String
) : UrlClickableSpan(string) {
    override fun onPlainUrlClick(view: View, url: String) {
        adapter.linkHandler.onMessage(url)
    }

    override fun onArticleClick(view: View, articleId: Long) {
        adapter.linkHandler.onItemId(articleId)
    }
}
