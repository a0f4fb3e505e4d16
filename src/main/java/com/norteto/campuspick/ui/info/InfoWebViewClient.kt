/*
 * Keeps ordinary web pages inside the WebView and hands store links, external-browser requests,
 * intent URIs and other schemes to other apps. All routing happens in shouldOverrideUrlLoading:
 * returning true stops the WebView from loading the URL, and the super call lets it load normally.
 * Several routes also finish the owning activity, which closes the web screen. SSL errors are put
 * to the user in a dialog, and cookies are flushed after each page load.
 */
package com.norteto.campuspick.ui.info

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.res.StringRes
import java.util.Locale

class InfoWebViewClient(private val activity: CPBaseInfoActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        // Writing cookies to persistent storage after each load keeps the session if the process
        // is later killed.
        CookieManager.getInstance().flush()
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {

        // OK proceeds and Cancel cancels. The cancel listener means that dismissing the dialog
        // with back or a touch outside it also cancels the load.
        AlertDialog.Builder(activity)
            .setMessage(StringRes.msg_ssl_error)
            .setPositiveButton(
                StringRes.ok,

                SslProceedListener(
                    handler,
                    0
                )
            )
            .setNegativeButton(
                StringRes.cancel,
                SslCancelListener(
                    handler,
                    0
                )
            )
            .setOnCancelListener { handler.cancel() }
            .create().show()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        // A URL with no scheme gives null here, matches no branch and falls through to the generic
        // hand-off at the end.
        val scheme = uri.scheme?.lowercase(Locale.getDefault())

        when (scheme) {
            "http", "https" -> {

                when {
                    // This is checked before the toBrowserUrl and closewebview cases, so a store
                    // details URL always takes this branch, and the prefix match is
                    // case-sensitive. A missing or empty id, or no app for the market link, lets
                    // the WebView load the page itself.
                    url.startsWith("https://play.google.com/store/apps/details?id=", false) -> {
                        uri.getQueryParameter("id")?.let {
                            if (it.isNotEmpty()) {
                                try {
                                    activity.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$it")
                                        )
                                    )
                                    return true
                                } catch (e: ActivityNotFoundException) {
                                }
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                    // The value is opened first in the named browser activity and then by any app
                    // that can view it. The activity finishes even if both launches fail.
                    uri.getQueryParameter("toBrowserUrl") != null -> {
                        val data = uri.getQueryParameter("toBrowserUrl")
                        try {
                            activity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(data)
                                )
                                    .addCategory(Intent.CATEGORY_LAUNCHER)
                                    .setClassName(
                                        "com.android.browser",
                                        "com.android.browser.BrowserActivity"
                                    )
                            )
                        } catch (e: ActivityNotFoundException) {
                            try {
                                activity.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(data)
                                    )
                                )
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                        activity.finish()
                        return true
                    }
                    // Any http(s) path containing this marker, matched case-sensitively, closes
                    // the screen without loading the page.
                    uri.path?.contains("closewebview", false) == true -> {
                        activity.finish()
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
            "browser" -> {
                // Without a url parameter, the whole browser-scheme URI is offered to other apps
                // and is never loaded here.
                val url = uri.getQueryParameter("url") ?: run {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                // Only the exact string true closes the activity, so True or 1 leave it open.
                val webViewClose = uri.getQueryParameter("webViewClose") == "true"
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                            .addCategory(Intent.CATEGORY_LAUNCHER)
                            .setClassName(
                                "com.android.browser",
                                "com.android.browser.BrowserActivity"
                            )
                    )
                } catch (e: ActivityNotFoundException) {
                    try {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                    }
                }

                if (webViewClose) {
                    activity.finish()
                }
                return true
            }
            "market" -> {
                try {
                    // Returns true even when no app opens it, so market links are never loaded in
                    // the WebView.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
            "intent" -> {
                // Every path inside this block returns, so intent URIs never reach the generic
                // hand-off below.
                kotlin.run {

                    val intent: Intent = try {
                        // Adding BROWSABLE and clearing component and selector means only
                        // activities that accept browsable intents can receive it, not a component
                        // named in the URI.
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            component = null
                            selector = null
                        }
                    } catch (e: Exception) {
                        // An intent URI that cannot be parsed is swallowed, and nothing is loaded.
                        return true
                    }

                    try {
                        activity.startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        try {
                            // A missing fallback extra or a failed fallback launch goes to the
                            // catch below, which lets the WebView try the original URL.
                            val fallbackUrl = Uri.parse(intent.getStringExtra("browser_fallback_url"))
                            activity.startActivity(Intent(Intent.ACTION_VIEW, fallbackUrl))
                        } catch (e: Exception) {
                            return super.shouldOverrideUrlLoading(view, url)
                        }
                        return true
                    }
                }
            }
        }

        // try to open by another app
        try {
            // Any scheme not matched above ends here, and super decides if no app accepts it.
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            return true
        } catch (e: Exception) {
        }

        return super.shouldOverrideUrlLoading(view, url)
    }

}
