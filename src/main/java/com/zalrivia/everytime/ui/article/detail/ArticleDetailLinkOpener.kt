/*
 * Handles ArticleDetailListener callbacks. An article id starts a new ArticleDetailActivity, and a
 * plain link is percent-encoded as UTF-8 and passed as a query parameter to an exportable web view
 * screen.
 */
package com.zalrivia.everytime.ui.article.detail

import com.zalrivia.everytime.ui.CommonWebViewActivity

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ArticleDetailLinkOpener(
    val activity: ArticleDetailActivity
) : ArticleDetailListener {
    override fun onItemId(id: Long) {
        ArticleDetailActivity.Launcher.start(activity, id)
    }

    override fun onMessage(message: String) {
        try {
            CommonWebViewActivity.WebViewLauncher.startExportable(
                activity, "https://community.example/link?url=" + URLEncoder.encode(message, "UTF-8")
            )
        } catch (e: UnsupportedEncodingException) {
            // The link is not opened when it cannot be encoded
        }
    }
}
