/*
 * Reacts to a failed navigation request for a home daily card by opening its url somewhere else.
 * Browser cards try a fixed system browser component, then any app accepting a plain view intent,
 * then the in-app web view. Other cards go straight to the in-app web view.
 */
package com.zalrivia.everytime.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.CommonWebViewActivity

class BrowserFallbackListener(
    val card: Home.DailyCards.DailyCard,
    val url: String,
    val adapter: HomeListAdapter
) : navigation.RequestCallback {

    override fun onSuccess() {
    }

    override fun onError() {
        if (card.isBrowser) {
            try {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                intent.addCategory("android.intent.category.LAUNCHER")
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                adapter.activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Reached when the explicit browser component is not installed; the implicit
                // intent lets the system resolve any handler for the url, and only another
                // ActivityNotFoundException drops to the web view.
                try {
                    adapter.activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                } catch (e2: ActivityNotFoundException) {
                    CommonWebViewActivity.WebViewLauncher.start(adapter.activity, url)
                }
            }
        } else {
            CommonWebViewActivity.WebViewLauncher.start(adapter.activity, url)
        }
    }
}
