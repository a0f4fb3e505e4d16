/*
 * Opens a card's url when the action runs, choosing between an external activity for cards flagged
 * as browser and the in-app web view for the rest. An external launch goes through two attempts,
 * the com.android.browser activity and then an implicit view intent, and ends in the web view when
 * both are missing.
 */
package com.norteto.v2.ui.adapter

import callback.ActionCallback
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.norteto.v2.data.model.Sections
import com.norteto.v2.ui.CommonWebViewActivity

class OpenCardUrlAction(private val card: Sections.Section.Cardset.Card, private val url: String, private val adapter: HomeListAdapter) : ActionCallback {

    override fun execute() {
        if (card.isBrowser) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                adapter.activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // The explicit class name failed, so this retries without a component and lets the
                // system resolve the url.
                try {
                    adapter.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e2: ActivityNotFoundException) {
                    CommonWebViewActivity.Launcher.start(adapter.activity, url)
                }
            }
        } else {
            CommonWebViewActivity.Launcher.start(adapter.activity, url)
        }
    }

    override fun cancel() {

    }
}
