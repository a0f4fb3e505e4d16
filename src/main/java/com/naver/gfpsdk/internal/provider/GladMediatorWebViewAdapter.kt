/*
 * Routes custom-scheme URLs from an ad web view to handlers chosen by scheme and host, and drives
 * two script bridges attached to the same web view. The scheme picks between ad-mute commands and
 * mediator commands, the host picks the command within each, and query parameters carry its
 * arguments. Both bridges are attached in the constructor, get setup calls once the page has
 * loaded, and are detached in destroy. Resize, metadata and mute events leave through the
 * GladMediatorListener.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import com.naver.ads.NasLogger
import com.naver.ads.webview.AdWebView
import com.naver.gfpsdk.BannerViewLayoutType
import adwebview.AdWebViewAdapter
import adwebview.AdWebViewRenderingOptions

class GladMediatorWebViewAdapter(
    context: Context,
    adWebViewContainer: FrameLayout,
    adWebView: AdWebView,
    private val adWebViewRenderingOptions: AdWebViewRenderingOptions,
    private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions,
    private val listener: GladMediatorListener,
) : AdWebViewAdapter(
    context,
    adWebViewContainer,
    adWebView
) {

    private val visibilityObserver = GladMediatorBridge()
    private val gladTracker = AdMuteJavascriptBridge()

    /**
     * Attaching here binds both bridges to the web view for the adapter's whole life, until
     * destroy detaches them.
     */
    init {
        visibilityObserver.attach(adWebView)
        gladTracker.attach(adWebView)
    }

    override fun handleCommand(uri: Uri) {
        when (NdaUrlScheme.fromKey(uri.scheme)) {
            NdaUrlScheme.GLAD_AD_MUTE -> handleAdMuteCommand(uri)
            NdaUrlScheme.GLAD_MEDIATOR -> handleGladMediatorCommand(uri)
            else -> {
                NasLogger.warn(LOG_TAG, "Internal error.")
            }
        }
    }

    private fun handleGladMediatorCommand(uri: Uri) {
        val queries = resolveQueryParams(uri)
        when (SdkEventType.fromKey(uri.host)) {
            SdkEventType.RESIZE -> {
                try {
                    // Values are parsed as float and then truncated, so "320.7" gives 320; a
                    // missing or non-numeric value throws, is caught and only logged, so no resize
                    // reaches the listener.
                    val width = queries["width"]!!.toFloat().toInt()
                    val height = queries["height"]!!.toFloat().toInt()
                    listener.onResize(width, height)
                } catch (e: Exception) {
                    NasLogger.warn(LOG_TAG, e.message)
                }
            }
            SdkEventType.EXPOSURE_CHANGE_SETTING -> {
                // toBoolean is true only for "true" in any case; a missing parameter is null and
                // turns observation off.
                if (queries["enable"].toBoolean()) {
                    visibilityObserver.observe()
                } else {
                    visibilityObserver.unobserve()
                }
            }
            SdkEventType.AD_META_CHANGED -> {
                listener.onAdMetaChanged(queries)
            }
            SdkEventType.NOT_SUPPORTED -> {
                NasLogger.warn(LOG_TAG, "${uri.host} is not supported GLAD Mediator command.")
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * Ready notice and host metadata go out before the optional fluid-width check, and the theme
     * is set before the mute tracker's event listeners are injected.
     */
    override fun handlePageLoad() {
        visibilityObserver.run {
            notifyReady()
            sendHostMeta(ndaAdWebViewRenderingOptions.hostParam.metaParameter)
            if (ndaAdWebViewRenderingOptions.layoutType == BannerViewLayoutType.FLUID_WIDTH) {
                // For a fluid-width layout, the bridge's answer decides whether the listener gets
                // a resize with width -1 and the configured ad height.
                checkFluidWidth {
                    onFluidWidthChanged(it)
                }
            }
        }
        gladTracker.run {
            setAdTheme(ndaAdWebViewRenderingOptions.resolvedTheme.key)
            injectEventListeners()
        }
    }

    /**
     * Only forwards to the bridge's rendered-impression send; it does not toggle the observation
     * that EXPOSURE_CHANGE_SETTING controls.
     */
    fun observeVisibility() {
        visibilityObserver.sendRenderedImpression()
    }

    fun unobserveVisibility() {
        visibilityObserver.sendViewableImpression()
    }

    override fun destroy() {
        visibilityObserver.detach()
        gladTracker.detach()
    }

    private fun handleAdMuteCommand(uri: Uri) {
        when (AdMuteCommand.fromKey(uri.host)) {
            AdMuteCommand.AD_MUTE_COMPLETED -> listener.onAdMuted()
            // Touch start asks the web view's parent not to intercept touch events, so the parent
            // does not take over the gesture inside the ad; touch end lets it intercept again.
            AdMuteCommand.TOUCH_STARTED -> setTouchInterceptDisallowed(true)
            AdMuteCommand.TOUCH_ENDED -> setTouchInterceptDisallowed(false)
            AdMuteCommand.NOT_SUPPORTED -> {
                NasLogger.warn(LOG_TAG, "${uri.host} is not supported GLAD AdMute command.")
            }
            else -> {
                // ignore
            }
        }
    }

    private fun onFluidWidthChanged(value: String?) {
        if (value.toBoolean()) {
            listener.onResize(-1, adWebViewRenderingOptions.adSize.height)
        }
    }

    private fun setTouchInterceptDisallowed(value: Boolean) {
        // When the web view has no parent, the call is skipped.
        adWebView.parent?.requestDisallowInterceptTouchEvent(value)
    }

    interface GladMediatorListener {
        fun onResize(width: Int, height: Int)
        fun onAdMetaChanged(metaData: Map<String, String>)
        fun onAdMuted()
    }

    companion object {
        private const val LOG_TAG = "w"
    }
}
