package com.zalrivia.everytime.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import navigation.RequestCallback
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.ui.CommonWebViewActivity

class CardsetCardFallbackCallback(
    val card: Sections.Section.Cardset.Card,
    val url: String,
    val adapter: HomeListAdapter,
) : RequestCallback {

    override fun onSuccess() {

    }

    /**
     * Runs only when the request fails. isBrowser targets the stock browser class by name and
     * falls back to a plain VIEW intent, then to the in-app web view when no app takes it.
     */
    override fun onError() {
        if (card.isBrowser) {
            try {
                adapter.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this.url)).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                })
            } catch (e: ActivityNotFoundException) {
                // 브라우저 실행 실패 시 기본 VIEW 인텐트로 시도.
                try {
                    adapter.activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(this.url))
                    )
                } catch (e2: ActivityNotFoundException) {
                    CommonWebViewActivity.WebViewLauncher.start(adapter.activity, this.url)
                }
            }
        } else {
            // Without isBrowser, the card URL opens in the in-app web view.
            CommonWebViewActivity.WebViewLauncher.start(adapter.activity, this.url)
        }
    }
}
