/*
 * Opens a slide's link once the user confirms. Slides marked for the browser first try one fixed
 * browser activity, then any app that views the URI, and do nothing if neither exists. Other
 * slides open in the app's web view screen from the adapter's activity.
 */
package com.norteto.v2.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.norteto.v2.data.model.Sections
import com.norteto.v2.ui.CommonWebViewActivity
import listener.ConfirmListener

class SlideLinkClickAction(
    private val slide: Sections.Section.Slideset.Slide,
    private val url: String,
    private val adapter: HomeListAdapter,
) : ConfirmListener {

    override fun onConfirm() {
        when {
            // Only ActivityNotFoundException is caught at both levels, so other launch errors
            // reach the caller.
            slide.isBrowser -> try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                adapter.activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    adapter.activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    )
                } catch (e: ActivityNotFoundException) {
                    // No app can open the link.
                }
            }
            else -> CommonWebViewActivity.Launcher.start(
                adapter.activity,
                url
            )
        }
    }

    override fun onCancel() = Unit
}
