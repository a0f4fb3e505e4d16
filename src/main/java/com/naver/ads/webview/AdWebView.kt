package com.naver.ads.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import adwebview.AdWebViewRenderingOptions
import click.ClickHandler

/**
 * Written from its callers: the web view an ad's markup is shown in. Navigations go to
 * [shouldOverrideUrlLoading]; page load, load errors, commands and clicks go to [adWebViewListener].
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class AdWebView(context: Context, val renderingOptions: AdWebViewRenderingOptions) : WebView(context) {

    /** What the controller holding this view hears from it. */
    interface AdWebViewListener {
        fun onPageLoaded()
        fun onFailedToLoad(errorCode: AdWebViewErrorCode)
        fun onCommand(uri: Uri)
        fun onAdClicked()
    }

    var adWebViewListener: AdWebViewListener? = null

    private var mainFrameLoadFailed = false

    val clickHandler: ClickHandler
        get() = renderingOptions.clickHandler

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (!mainFrameLoadFailed) adWebViewListener?.onPageLoaded()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) {
                    mainFrameLoadFailed = true
                    adWebViewListener?.onFailedToLoad(AdWebViewErrorCode.FAILED_TO_LOAD)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                this@AdWebView.shouldOverrideUrlLoading(request?.url?.toString())

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
                this@AdWebView.shouldOverrideUrlLoading(url)
        }
    }

    /** Returning true keeps the web view from loading [url] itself. */
    open fun shouldOverrideUrlLoading(url: String?): Boolean = false

    /** Loads [html] against the rendering options' base URL. */
    fun loadHtml(html: String) {
        mainFrameLoadFailed = false
        loadDataWithBaseURL(renderingOptions.baseUrl, html, "text/html", "UTF-8", null)
    }

    /** Detaches the listener and destroys the web view; subclasses release their own state first. */
    open fun destroyInternal() {
        adWebViewListener = null
        destroy()
    }
}
