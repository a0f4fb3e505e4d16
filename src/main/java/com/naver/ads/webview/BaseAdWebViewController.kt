package com.naver.ads.webview

import adwebview.AdWebViewController
import adwebview.AdWebViewListener
import adwebview.AdWebViewRenderingOptions
import android.content.Context
import android.net.Uri
import android.view.ViewGroup

/**
 * Written from its callers: an [AdWebViewController] whose web view is the subclass's own
 * [AdWebView]. fillContent makes the web view, puts it in the container and hands it to
 * fillContentInternal; the web view's load result and commands come back through the handle* hooks.
 */
abstract class BaseAdWebViewController<T : AdWebView>(
    context: Context,
    val renderingOptions: AdWebViewRenderingOptions,
) : AdWebViewController(context, renderingOptions.adSize) {

    val suggestedContext: Context = context
    val applicationContext: Context = context.applicationContext

    var adWebView: T? = null
        private set

    val listener: AdWebViewListener?
        get() = controllerListener

    abstract fun createAdWebView(): T

    abstract fun fillContentInternal(adWebView: AdWebView, html: String)

    abstract fun handleSuccessToLoad()

    abstract fun handleFailedToLoad(errorCode: AdWebViewErrorCode)

    abstract fun handleAdCommanded(uri: Uri)

    abstract fun handleConfigurationChange()

    /** A web view that cannot be made (no WebView provider) is reported as WEBVIEW_NOT_AVAILABLE. */
    override fun fillContent(content: String) {
        val view = runCatching { createAdWebView() }.getOrElse {
            controllerListener?.onAdError(AdWebViewErrorCode.WEBVIEW_NOT_AVAILABLE)
            return
        }
        adWebView = view
        view.adWebViewListener = object : AdWebView.AdWebViewListener {
            override fun onPageLoaded() = handleSuccessToLoad()

            override fun onFailedToLoad(errorCode: AdWebViewErrorCode) = handleFailedToLoad(errorCode)

            override fun onCommand(uri: Uri) = handleAdCommanded(uri)

            override fun onAdClicked() {
                controllerListener?.onAdClicked()
            }
        }
        adWebViewContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        fillContentInternal(view, content)
    }

    override fun destroy() {
        adWebView?.let {
            adWebViewContainer.removeView(it)
            it.destroyInternal()
        }
        adWebView = null
        super.destroy()
    }
}
