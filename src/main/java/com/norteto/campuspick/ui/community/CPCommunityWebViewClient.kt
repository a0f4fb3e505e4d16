/*
 * WebView client for community pages that flushes cookies after every finished page and answers
 * SSL errors with a dialog the user must resolve by a button.
 */
package com.norteto.campuspick.ui.community

import android.app.AlertDialog
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.res.StringRes

class CPCommunityWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        val cookieManager = CookieManager.getInstance()
        // Persists the current cookies to storage.
        cookieManager.flush()
    }

    /**
     * setCancelable(false) keeps back presses and outside taps from dismissing the dialog without
     * a button.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Show the SSL error to the user; the cancel button aborts the load
        AlertDialog.Builder(view.context)
            .setMessage(StringRes.cp_msg_ssl_error)
            .setPositiveButton(StringRes.cp_ok, CommunityDialogClickListener(handler, 1))
            .setNegativeButton(StringRes.cp_cancel, CPCommunityDialogClickListener(handler, 1))
            .setCancelable(false)
            .create()
            .show()
    }
}
