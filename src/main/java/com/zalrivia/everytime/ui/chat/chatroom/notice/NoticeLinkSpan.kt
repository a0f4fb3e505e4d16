/*
 * Handles taps on links in notice text. A plain URL is URL-encoded and passed as a query parameter
 * to the exportable web view, while an article link opens the article screen by its id.
 */
package com.zalrivia.everytime.ui.chat.chatroom.notice

import android.content.Context
import android.view.View
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.util.UrlClickableSpan
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class NoticeLinkSpan(
    private val context: Context,
    url: String,
) : UrlClickableSpan(url) {

    override fun onPlainUrlClick(widget: View, urlString: String) {
        try {
            // External links are opened through the service's redirect page
            CommonWebViewActivity.Launcher.startExportable(
                context,
                "https://campus.example/link?url=${URLEncoder.encode(urlString, "UTF-8")}"
            )
        } catch (e: UnsupportedEncodingException) {
            // If UTF-8 encoding throws, the error is only printed and no page opens.
            e.printStackTrace()
        }
    }

    override fun onArticleClick(widget: View, articleId: Long) {
        ArticleDetailActivity.Launcher.start(context, articleId)
    }
}
