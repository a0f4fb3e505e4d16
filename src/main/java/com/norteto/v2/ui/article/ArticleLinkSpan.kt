package com.norteto.v2.ui.article

import android.content.Context
import android.view.View
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.util.UrlClickableSpan

/** A link in an article, caption or comment: an article link opens that article here, any other opens in the web view. */
class ArticleLinkSpan(val context: Context, url: String) : UrlClickableSpan(url) {
    override fun onArticleClick(view: View, articleId: Long) {
        ArticleDetailActivity.startArticle(context, articleId)
    }

    override fun onPlainUrlClick(view: View, url: String) {
        CommonWebViewActivity.WebViewLauncher.start(context, url)
    }
}
