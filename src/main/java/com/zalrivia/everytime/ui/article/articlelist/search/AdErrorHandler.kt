/*
 * Handles the error callback of a search ad request by opening the ad's URL directly; the success
 * callback does nothing. A browser ad first tries one named browser activity, then a plain view
 * intent, and any other ad opens in the in-app web view.
 */
package com.zalrivia.everytime.ui.article.articlelist.search

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import navigation.RequestCallback
import com.norteto.data.ad.model.SearchAd
import com.zalrivia.everytime.ui.CommonWebViewActivity

class AdErrorHandler(
  private val advertisement: SearchAd.Advertisement,
  private val url: String,
  private val activity: SearchArticleListActivity
) : RequestCallback {

  override fun onSuccess() {}

  override fun onError() {
    if (advertisement.isBrowser) {
      try {
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        intent.addCategory("android.intent.category.LAUNCHER")
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
        activity.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        // Reached when the named browser activity is not installed, so the system picks any
        // handler for the URL.
        activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
      }
    } else {
      CommonWebViewActivity.WebViewLauncher.start(activity, url)
    }
  }
}
