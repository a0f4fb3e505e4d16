/*
 * Decides what the activity's WebView does with page loads and navigations. When a page finishes,
 * it sets the title and back button state and flushes cookies. It flags HTTP errors on the main
 * frame and asks the user about SSL errors. shouldOverrideUrlLoading sorts URLs by lowercased
 * scheme: store links, intent URIs, a custom browser scheme and unknown schemes go to other apps,
 * while some http(s) links open the store, an external browser, or close the activity. Any case
 * that neither launches something nor finishes the activity falls through to the default, which
 * lets WebView load the URL itself.
 */
package com.zalrivia.everytime.ui

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import res.R
import com.norteto.campuspick.ui.info.DialogActionListener
import java.util.Locale

class CommonWebViewClient(
  private val activity: CommonWebViewActivity
) : WebViewClient() {

  /**
   * Page is finished.
   */
  override fun onPageFinished(view: WebView, url: String) {
    val title = view.title
    when {
      activity.disableActionBar.value || title == null || url.contains(other = title) -> activity.title = ""
      else -> activity.title = title
    }

    if (view.canGoBack()) {
      activity.setBackButtonListener(BackButtonClickListener(activity, action = 1))
    } else {
      activity.toolbarOrNull()?.setNavigationIcon(null)
      activity.binding.frame.visibility = View.GONE
    }

    // Writes the session's cookies to storage after each finished page.
    CookieManager.getInstance().flush()
    activity.handleUrl(url)
  }

  override fun onReceivedHttpError(
    view: WebView?,
    request: WebResourceRequest?,
    errorResponse: WebResourceResponse?,
  ) {
    super.onReceivedHttpError(view, request, errorResponse)
    // Errors on images, scripts and other sub-resources are ignored; only the main document sets
    // hasHttpError.
    if (request?.isForMainFrame == true) {
      activity.hasHttpError = true
    }
  }

  /**
   * SSL error.
   */

  override fun onReceivedSslError(
    view: WebView,
    handler: SslErrorHandler,
    error: SslError,
  ) {
    // Showing a dialog over a finishing activity would fail, so nothing is shown in that case.
    if (activity.isFinishing) return
    // The buttons pass the handler to DialogClickListener case 1 and to DialogActionListener.
    AlertDialog.Builder(activity)
      .setMessage(R.string.msg_ssl_error)
      .setPositiveButton(
        R.string.ok,
        DialogClickListener(handler, caseId = 1)
      )
      .setNegativeButton(
        R.string.cancel,
        DialogActionListener(handler, caseIndex = 1)
      )
      .setCancelable(false)
      .create()
      .show()
  }

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    val target = Uri.parse(url)
    val scheme = target.scheme?.lowercase(Locale.getDefault())

    when {
      scheme == "market" -> {
        // google play open.
        try {
          activity.startActivity(Intent(Intent.ACTION_VIEW, target))
        } catch (ignored: ActivityNotFoundException) {
        }
        // Store links are always consumed, even if no store app opened.
        return true

      }
      scheme == "intent" -> {
        // app open using intent uri.
        val intent: Intent? = try {
          // The parsed intent gets the browsable category, and its component and selector are
          // cleared, so Android picks the target from the intent's other fields.
          Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
          }
        } catch (ignored: Exception) {
          null
        }
        if (null != intent) {
          try {
            // Before the intent is launched, the WebView is set never to load mixed content and to
            // refuse third-party cookies.
            activity.binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            CookieManager.getInstance().run {
              setAcceptCookie(true)
              setAcceptThirdPartyCookies(activity.binding.webView, false)
            }
            activity.startActivity(intent)
            return true
          } catch (e: ActivityNotFoundException) {
            try {
              // When no app handles the intent but it names a package, the store page for that
              // package is opened; the URL is consumed either way.
              intent.getPackage()?.let { pkg ->
                activity.startActivity(Intent(
                  Intent.ACTION_VIEW,
                  Uri.parse("market://details?id=$pkg")
                ))
              }
            } catch (ignored: ActivityNotFoundException) {
            }
            return true

          } catch (e: Exception) {
            try {
              // Other launch failures try the intent's browser_fallback_url extra; if that also
              // fails, control falls through to the default loading.
              val uri = Uri.parse(intent.getStringExtra("browser_fallback_url"))
              activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
              return true
            } catch (ignored: Exception) {
            }
          }
        }

      }
      scheme == "browser" && target.getQueryParameter("url") != null -> {
        // external browser open.
        val targetUri = target.getQueryParameter("url") ?: ""
        val useCurrentWebView = target.getQueryParameter("webViewClose") ?: ""

        try {
          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUri))
          intent.addCategory(Intent.CATEGORY_LAUNCHER)
          // Tries the stock browser activity first; if it isn't installed, a plain VIEW intent
          // lets the system pick a browser.
          intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
          activity.startActivity(intent)

        } catch (e: ActivityNotFoundException) {
          try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetUri)))
          } catch (ignored: ActivityNotFoundException) {
          }
        }
        if (useCurrentWebView == "true") activity.finish()
        return true

      }
      scheme == "http" || scheme == "https" -> {

        when {
          // An empty id or a failed store launch falls through, so WebView loads the store web
          // page instead.
          url.startsWith(prefix = "https://play.google.com/store/apps/details?id=") -> {
            // open app in Google Play.
            target.getQueryParameter("id")?.also { id ->
              if (id.isNotEmpty()) {
                try {
                  activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
                  return true
                } catch (ignored: ActivityNotFoundException) {
                }
              }
            }
          }
          target.getQueryParameter("toBrowserUrl") != null -> {
            // external browser open, then close WebView activity.
            val targetUri = target.getQueryParameter("toBrowserUrl") ?: ""

            try {
              val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUri))
              intent.addCategory(Intent.CATEGORY_LAUNCHER)
              intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
              activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
              try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetUri)))
              } catch (ignored: ActivityNotFoundException) {
              }
            }
            // Unlike the browser scheme, this case always finishes the activity, even if no
            // browser opened.
            activity.finish()
            return true
          }
          target.path?.contains(other = "closewebview") == true -> {
            // close WebView activity.
            if (activity.isFromOperationalAlert.value) {
              try {
                activity.startActivity(Intent(activity, MainActivity::class.java))
              } catch (e: ClassNotFoundException) {
                e.printStackTrace()
              }
            }
            activity.finish()
            return true
          }
        }
      }

      else -> {
        // Any other scheme (for example tel: or a null scheme) is handed to whatever app can view
        // it; if that fails, the default loading applies.
        try {
          // open another app.
          activity.startActivity(Intent(Intent.ACTION_VIEW, target))
          return true
        } catch (ignored: Exception) {
        }

      }
    }
    return super.shouldOverrideUrlLoading(view, url)
  }
}
