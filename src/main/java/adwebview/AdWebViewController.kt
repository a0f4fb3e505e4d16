/*
 * Creates a web view on each fillContent call, places it in the container at adSize, and turns its
 * page events into listener calls. A finished main-frame load becomes onAdLoaded, a main-frame
 * error becomes onAdError, and a navigation the user started becomes onAdClicked instead of
 * loading. destroy detaches the listener and tears the view down, and a Factory lets callers
 * supply their own controller.
 */
package adwebview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.naver.ads.webview.AdWebViewErrorCode

/**
 * Written from its callers: shows an ad's markup (or an address) in a web view held in
 * [adWebViewContainer], and reports load, error and click through [controllerListener].
 */
open class AdWebViewController(context: Context, val adSize: AdSize) {
    var controllerListener: AdWebViewListener? = null

    /**
     * The JVM name keeps this setter from clashing with the setControllerListener that the
     * controllerListener property already generates with the same signature.
     */
    @JvmName("setControllerListenerTo")
    fun setControllerListener(listener: AdWebViewListener?) {
        controllerListener = listener
    }

    val adWebViewContainer: FrameLayout = FrameLayout(context)

    private var webView: WebView? = null

    /** Loads markup, or the address when the content is a http(s) url. */
    @SuppressLint("SetJavaScriptEnabled")
    open fun fillContent(content: String) {
        // If constructing the WebView throws, the failure is reported as WEBVIEW_NOT_AVAILABLE,
        // and no view is added or kept.
        val view = runCatching { WebView(adWebViewContainer.context) }.getOrElse {
            controllerListener?.onAdError(AdWebViewErrorCode.WEBVIEW_NOT_AVAILABLE)
            return
        }
        webView = view
        view.settings.javaScriptEnabled = true
        view.webViewClient = object : WebViewClient() {
            // Set once a main-frame error arrives, so a later onPageFinished for the failed page
            // does not also report onAdLoaded. Errors in subresources such as images leave it
            // false.
            private var mainFrameLoadFailed = false

            override fun onPageFinished(view: WebView?, url: String?) {
                if (!mainFrameLoadFailed) controllerListener?.onAdLoaded()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) {
                    mainFrameLoadFailed = true
                    controllerListener?.onAdError(AdWebViewErrorCode.FAILED_TO_LOAD)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Navigations without a user gesture, such as redirects or scripted loads, go
                // ahead inside the web view. Navigations with a gesture are blocked and reported
                // as a click.
                if (request?.hasGesture() != true) return false
                controllerListener?.onAdClicked()
                return true
            }
        }
        adWebViewContainer.addView(view, ViewGroup.LayoutParams(adSize.width, adSize.height))
        if (content.startsWith("http://") || content.startsWith("https://")) {
            view.loadUrl(content)
        } else {
            view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
    }

    open fun destroy() {
        controllerListener = null
        webView?.let {
            adWebViewContainer.removeView(it)
            it.destroy()
        }
        webView = null
    }

    /** Makes the controller a video companion or a banner shows its markup in. */
    fun interface Factory {
        fun create(context: Context, adWebViewSize: AdSize): AdWebViewController
    }

    companion object {
        @JvmField
        val DEFAULT_FACTORY = Factory { context, size -> AdWebViewController(context, size) }
    }
}
