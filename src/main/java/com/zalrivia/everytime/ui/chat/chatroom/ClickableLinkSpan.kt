/*
 * Link span for chat text: a tapped plain URL is URL-encoded as UTF-8 and passed as the url query
 * parameter of a fixed redirect address opened in CommonWebViewActivity, while an article link
 * opens that article's detail screen.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.Context
import android.view.View
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.util.UrlClickableSpan
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ClickableLinkSpan(val context: Context, url: String) : UrlClickableSpan(url) {

    override fun onPlainUrlClick(widget: View, urlString: String) {
        try {
            // Encoding turns "a b&c" into "a+b%26c", so the whole URL stays one parameter value.
            CommonWebViewActivity.Companion.start(context, "https://link.example/link?url=" + URLEncoder.encode(urlString, "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    override fun onArticleClick(widget: View, articleId: Long) {
        ArticleDetailActivity.start(context, articleId)
    }
}
