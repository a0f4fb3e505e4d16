/*
 * Opens an advertisement's URL once the user confirms. Advertisements marked for the browser first
 * try one fixed browser activity by class name, then fall back to any app that views the URI. All
 * others open in the app's own web view screen, started from the adapter's activity.
 */
package com.norteto.v2.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.net.toUri
import com.norteto.v2.data.model.Sections
import com.norteto.v2.ui.CommonWebViewActivity
import listener.ConfirmListener

class AdClickAction(
    private val advertisement: Sections.Section.Advertisement,
    private val url: String,
    private val adapter: HomeListAdapter,
) : ConfirmListener {

    override fun onConfirm() {
        when {
            // If the fixed browser target is missing, a plain ACTION_VIEW intent lets the system
            // pick any handler.
            advertisement.isBrowser() -> try {
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                adapter.activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    adapter.activity.startActivity(
                        Intent(Intent.ACTION_VIEW, url.toUri())
                    )
                } catch (e: Exception) {
                }
            }
            else -> CommonWebViewActivity.Launcher.start(adapter.activity, url)
        }
    }

    override fun onCancel() = Unit
}
