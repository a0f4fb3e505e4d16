/*
 * Shows JavaScript alert and confirm calls from community web pages as native dialogs. Each
 * handler returns true, which tells the WebView that the dialog is handled here. The JsResult is
 * then settled by a button listener. The dialogs cannot be cancelled, so the user must press a
 * button.
 */
package com.norteto.campuspick.ui.community

import android.app.AlertDialog
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.res.StringRes
import com.norteto.campuspick.ui.community.CPCommunityJsResultDialogListener
import com.norteto.campuspick.ui.community.CPCommunityMenuWebDialogListener

@Suppress("KDocUnresolvedReference", "FunctionName")
internal class CommunityWebChromeClient : WebChromeClient() {
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val dialogBuilder = AlertDialog.Builder(view.context)
        dialogBuilder.setMessage(message)
                .setPositiveButton(android.R.string.ok, CommunityJsDialogClickListener(result, 2))
                .setCancelable(false)
                .create()
                .show()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val dialogBuilder = AlertDialog.Builder(view.context)
        dialogBuilder.setMessage(message)
                .setPositiveButton(StringRes.ok, CPCommunityJsResultDialogListener(result, 1))
                .setNegativeButton(StringRes.cancel, CPCommunityMenuWebDialogListener(result, 2))
                .setCancelable(false)
                .create()
                .show()
        return true
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
