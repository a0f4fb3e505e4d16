/*
 * Handles taps on links in chat text. The base span chooses which of its two hooks to call: plain
 * URLs open in the exportable web view, and article links open the article screen. Both hide the
 * keyboard first.
 */
package com.zalrivia.everytime.ui.chat.message

import android.view.View
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.util.UrlClickableSpan
import com.zalrivia.shared.ui.util.KeyboardUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class UrlLinkSpan(url: String) : UrlClickableSpan(url) {

    override fun onPlainUrlClick(widget: View, urlString: String) {
        try {
            KeyboardUtils.hideKeyboard(widget)
            // The tapped URL is percent-encoded as UTF-8 and passed as a query parameter, so its
            // own query string and special characters survive inside the outer link.
            CommonWebViewActivity.WebViewLauncher.startExportable(
                context = widget.context,
                url = "https://service.example/link?url=${URLEncoder.encode(urlString, "UTF-8")}"
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    override fun onArticleClick(widget: View, articleId: Long) {
        KeyboardUtils.hideKeyboard(widget)
        // The article id comes from the base span, which has already recognised the link as an
        // article link.
        ArticleDetailActivity.Launcher.start(
            context = widget.context,
            articleId = articleId
        )
    }

}
