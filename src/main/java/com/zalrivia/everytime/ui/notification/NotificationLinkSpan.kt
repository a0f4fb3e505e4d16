/*
 * Routes taps on links in a notification's detail text. Plain URLs open in the in-app web view
 * behind a redirect endpoint, and article links open the article screen inside the owning
 * activity.
 */
package com.zalrivia.everytime.ui.notification

import android.view.View
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.util.UrlClickableSpan
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class NotificationLinkSpan(
    private val activity: NotificationDetailActivity,
    url: String,
) : UrlClickableSpan(url) {

    override fun onPlainUrlClick(widget: View, urlString: String) {
        try {
            // The URL is percent-encoded so it travels intact as a single query parameter of the
            // redirect link.
            CommonWebViewActivity.WebViewLauncher.startExportable(activity, "https://campus.example/link?url=${URLEncoder.encode(urlString, "UTF-8")}")
        } catch (e: UnsupportedEncodingException) {
            // On an encoding failure no page opens and only the stack trace is logged.
            e.printStackTrace()
        }
    }

    override fun onArticleClick(widget: View, articleId: Long) {
        activity.startActivity(ArticleDetailActivity.Launcher.createIntent(activity, articleId))
    }
}
