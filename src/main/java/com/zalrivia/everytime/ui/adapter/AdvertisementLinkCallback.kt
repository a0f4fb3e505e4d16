/*
 * Opens an advertisement's link only after the request it is attached to has failed, because
 * onSuccess does nothing. The advertisement's isBrowser flag decides between an external browser
 * and the in-app web view.
 */
package com.zalrivia.everytime.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import navigation.RequestCallback
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.ui.CommonWebViewActivity

class AdvertisementLinkCallback(
    val advertisement: Sections.Section.Advertisement,
    val url: String,
    val adapter: HomeListAdapter,
) : RequestCallback {

    override fun onSuccess() {}

    /**
     * The stock browser activity is targeted by class name first. If it is missing, a plain VIEW
     * intent is tried, and any exception from that is swallowed, so nothing opens. There is no
     * fallback to the in-app web view on this path.
     */
    override fun onError() {
        if (advertisement.isBrowser) {
            try {
                adapter.activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(this.url)).apply {
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        setClassName(
                            "com.android.browser",
                            "com.android.browser.BrowserActivity"
                        )
                    })
            } catch (e: ActivityNotFoundException) {
                // 브라우저 실행 실패 시 기본 VIEW 인텐트로 시도.
                try {
                    adapter.activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(this.url))
                    )
                } catch (e: Exception) {
                }
            }
        } else {
            CommonWebViewActivity.WebViewLauncher.start(adapter.activity, this.url)
        }
    }
}
