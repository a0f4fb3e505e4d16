package com.zalrivia.everytime.ui.article.articlelist

import android.app.Activity
import com.norteto.data.ad.model.EverytimeAd
import com.zalrivia.everytime.ui.CommonWebViewActivity
import navigation.RequestCallback

/**
 * Result of opening a list ad's deep link: when no app takes the link, its web address opens in the
 * app's web view instead.
 */
class ArticleListAdActionListener(
    private val action: EverytimeAd.DefaultAction,
    private val url: String,
    private val activity: Activity,
) : RequestCallback {
    override fun onSuccess() = Unit

    override fun onError() {
        if (url.isNotEmpty()) CommonWebViewActivity.WebViewLauncher.start(activity, url)
    }
}
