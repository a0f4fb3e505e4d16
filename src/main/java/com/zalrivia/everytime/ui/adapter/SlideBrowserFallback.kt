/*
 * Acts as a load callback for a slide: success is ignored, and on error url is opened. Slides with
 * isBrowser true try a fixed browser activity, then any VIEW handler, then the in-app web view;
 * other slides open the web view directly.
 */
package com.zalrivia.everytime.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.ui.CommonWebViewActivity
import navigation.RequestCallback

// When the slide image fails to load, open the slide's link instead.
class SlideBrowserFallback(
    private val slide: Sections.Section.Slideset.Slide,
    private val url: String,
    private val adapter: HomeListAdapter
) : RequestCallback {
    override fun onSuccess() = Unit

    override fun onError() {
        if (slide.isBrowser == true) {
            try {
                Intent("android.intent.action.VIEW", Uri.parse(url)).apply {
                    addCategory("android.intent.category.LAUNCHER")
                    // This pins one package and class; if that activity is absent, startActivity
                    // throws ActivityNotFoundException, which is caught below.
                    setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                    adapter.activity.startActivity(this)
                }
            } catch (e: ActivityNotFoundException) {
                // The retry drops the category and class name, so the system may pick any handler
                // for the url.
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                try {
                    adapter.activity.startActivity(intent)
                } catch (e2: ActivityNotFoundException) {
                    CommonWebViewActivity.WebViewLauncher.start(adapter.activity, url)
                }
            }
        } else {
            CommonWebViewActivity.WebViewLauncher.start(adapter.activity, url)
        }
    }
}
