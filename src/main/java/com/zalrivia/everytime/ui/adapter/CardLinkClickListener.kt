package com.zalrivia.everytime.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import navigation.RequestCallback
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.ui.CommonWebViewActivity

/**
 * Same flow as the card link callbacks, but it starts activities from a plain Context and needs no
 * HomeListAdapter.
 */
class CardLinkClickListener(
    val card: Sections.Section.Cardset.Card,
    val url: String,
    val context: Context,
) : RequestCallback {

    override fun onSuccess() {}

    /**
     * On failure, isBrowser tries the stock browser by class name, then a plain VIEW intent, then
     * the in-app web view when no app takes it. Otherwise the in-app web view opens.
     */
    override fun onError() {
        if (card.isBrowser) {
            try {
                context.startActivity(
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
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(this.url))
                    )
                } catch (e2: ActivityNotFoundException) {
                    CommonWebViewActivity.WebViewLauncher.start(context, this.url)
                }
            }
        } else {
            CommonWebViewActivity.WebViewLauncher.start(context, this.url)
        }
    }
}
