/*
 * Opens a home list link item's url: items flagged for the browser go to an external app, and all
 * others go to the in-app web view. Unlike the card actions, the link is dropped when no app
 * handles the browser intent, rather than being shown in the web view.
 */
package com.norteto.v2.ui.adapter

import callback.ActionCallback
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.norteto.v2.ui.CommonWebViewActivity
import com.norteto.v2.util.HomeListItem

class OpenLinkAction(private val action: HomeListItem.LinkItem.Action, private val adapter: HomeListAdapter) : ActionCallback {

    override fun execute() {
        val uri: String = action.url
        if (action.isBrowser) {
            try {
                // The explicit class name targets the com.android.browser activity; if it is
                // absent, the catch retries with an implicit intent.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_LAUNCHER)
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                adapter.activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    adapter.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                } catch (e2: ActivityNotFoundException) {
                    // No app on the device handles this link.
                }
            }
        } else {
            CommonWebViewActivity.Launcher.start(adapter.activity, uri)
        }
    }

    override fun cancel() {

    }
}
