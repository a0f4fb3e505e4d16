package com.zalrivia.everytime.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import navigation.RequestCallback
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.util.HomeListItem

class HomeListItemLinkCallback(
    val link: HomeListItem.SectionWithLinkItem.HomeListItemLink,
    val adapter: HomeListAdapter,
) : RequestCallback {

    override fun onSuccess() {}

    /**
     * Link handling runs only when the request fails. If the named browser activity is missing, a
     * plain VIEW intent is tried; if no app takes it either, nothing opens.
     */
    override fun onError() {
        if (link.isBrowser) {
            try {
                adapter.activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(this.link.url)).apply {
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
                        Intent(Intent.ACTION_VIEW, Uri.parse(this.link.url))
                    )
                } catch (e2: ActivityNotFoundException) {
                    // No app on the device handles this link.
                }
            }
        } else {
            // Links without isBrowser open in the in-app web view.
            CommonWebViewActivity.WebViewLauncher.start(adapter.activity, this.link.url)
        }
    }
}
