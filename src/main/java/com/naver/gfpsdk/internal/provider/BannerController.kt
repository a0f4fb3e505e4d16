/*
 * Drives a banner ad inside a web view. The factory builds a controller from a base URL, placement
 * type, click handler and size. fillContentInternal attaches a mediator bridge and loads the
 * markup, injecting the OMID script when OMID is active. Load completion comes either from the
 * page-load callback or, when the JS tag option is on, from a gfp-tag command; notifyAdLoaded and
 * notifyAdError share the adFinished flag, so only the first outcome reaches the listener. Resize
 * requests from the bridge go through updateSize, which resizes the container and records
 * adWebViewSize, and destroy releases the bridge.
 */
package com.naver.gfpsdk.internal.provider

import adwebview.AdSize
import adwebview.AdWebViewController
import adwebview.AdWebViewRenderingOptions
import ads.OmidManager
import android.content.Context
import android.net.Uri
import android.widget.RelativeLayout
import com.google.android.gms.internal.measurement.ScriptInjector
import com.naver.ads.NasLogger
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.BaseAdWebViewController
import com.naver.ads.webview.mraid.MraidPlacementType
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.GfpBannerAdSize
import click.ClickHandler
import common.dpToPx

class BannerController(
    context: Context, adWebViewRenderingOptions: AdWebViewRenderingOptions,
    private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
) : BaseAdWebViewController<OmidAdWebView>(context, adWebViewRenderingOptions) {

    companion object {
        private const val LOG_TAG = "j1"
    }

    /**
     * When true, the load result comes from gfp-tag commands instead of page load, and gfp-tag
     * URIs are acted on rather than rejected.
     */
    private val useMraid: Boolean = ndaAdWebViewRenderingOptions.useJsTag

    var bridge: GladMediatorWebViewAdapter? = null
    /**
     * Set by the first loaded or error notification; later ones return early, so the listener
     * hears at most one outcome.
     */
    private var adFinished: Boolean = false

    /**
     * Starts as the configured size and changes only in updateSize, where a negative dimension
     * means match parent.
     */
    var adWebViewSize: AdSize = adWebViewRenderingOptions.adSize
        private set

    override fun createAdWebView(): OmidAdWebView = OmidAdWebView(
        applicationContext, renderingOptions
    )

    /**
     * The bridge hears of every page load, but with the JS tag the loaded notification waits for a
     * FINISH_LOAD command.
     */
    override fun handleSuccessToLoad() {
        bridge?.handlePageLoad()
        if (!useMraid) {
            notifyAdLoaded()
        }
    }

    override fun handleFailedToLoad(errorCode: AdWebViewErrorCode) {
        notifyAdError(errorCode)
    }

    override fun handleConfigurationChange() {
        // Do nothing
    }

    override fun fillContentInternal(adWebView: AdWebView, html: String) {
        bridge = GladMediatorWebViewAdapter(
            suggestedContext,
            adWebViewContainer,
            adWebView,
            renderingOptions,
            ndaAdWebViewRenderingOptions,
            object : GladMediatorWebViewAdapter.GladMediatorListener {
                override fun onResize(width: Int, height: Int) {
                    // Each layout type decides which dimensions may be -1, meaning fill the
                    // parent; any value that fails its check falls back to the configured size.
                    // Example: FLUID_HEIGHT with width 320 and height -1 keeps both, while FIXED
                    // with height -1 uses the configured height.
                    val (isValidWidth, isValidHeight) = when (ndaAdWebViewRenderingOptions.layoutType) {
                        BannerViewLayoutType.FIXED -> Pair({ width > 0 }, { height > 0 })
                        BannerViewLayoutType.FLUID_WIDTH -> Pair(
                            { width == -1 || width > 0 },
                            { height > 0 })
                        BannerViewLayoutType.FLUID_HEIGHT -> Pair(
                            { width > 0 },
                            { height == -1 || height > 0 })
                        BannerViewLayoutType.FLUID -> Pair(
                            { width == -1 || width > 0 },
                            { height == -1 || height > 0 })
                    }
                    updateSize(
                        AdSize(
                            if (!isValidWidth()) renderingOptions.adSize.width else width,
                            if (!isValidHeight()) renderingOptions.adSize.height else height
                        )
                    )
                }

                override fun onAdMetaChanged(params: Map<String, String>) {
                    listener?.onAdMetaChanged(params)
                }

                override fun onAdMuted() {
                    listener?.onAdMuted()
                }
            }
        )

        // Injects the OMID script into the ad markup when OMID is enabled
        val adIdSource: String = if (OmidManager.activated) {
            // If injection throws, a warning is logged and the unmodified markup is loaded, so an
            // OMID failure does not stop the ad from loading.
            try {
                ScriptInjector.injectScript(OmidManager.omidJsSource, html)
            } catch (e: Throwable) {
                NasLogger.w("OmidManager", "[OMID] Failed to inject script to ADM. ", e)
                html
            }
        } else {
            NasLogger.w("OmidManager", "[OMID] Not Enabled but calling injectOmidScriptToAdm")
            html
        }

        adWebView.loadHtml(adIdSource)
    }

    /**
     * The third argument is true only when the stored width is -1.
     */
    fun getBannerAdSize(): GfpBannerAdSize = adWebViewSize.let { adWebViewSize ->
        GfpBannerAdSize(
            adWebViewSize.width,
            adWebViewSize.height,
            adWebViewSize.width == -1
        )
    }

    fun notifyAdLoaded() {
        if (adFinished) {
            return
        }

        // Tracking starts before the listener is told, and because of the adFinished guard it runs
        // at most once.
        adWebView?.startTracking()
        listener?.onAdLoaded()
        adFinished = true
    }

    private fun notifyAdError(errorCode: AdWebViewErrorCode) {
        if (adFinished) {
            return
        }

        listener?.onAdError(errorCode)
        adFinished = true
    }

    /**
     * Mediator and mute URIs go to the bridge and are dropped if no bridge exists yet; unknown
     * schemes are only logged.
     */
    override fun handleAdCommanded(uri: Uri) {
        when (NdaUrlScheme.fromKey(uri.scheme)) {
            NdaUrlScheme.GLAD_MEDIATOR, NdaUrlScheme.GLAD_AD_MUTE -> bridge?.handleCommand(
                uri
            )
            NdaUrlScheme.GFP_TAG -> handleGfpTag(uri)
            else -> NasLogger.w(
                LOG_TAG, "${uri.scheme} is not supported scheme."
            )
        }
    }

    /**
     * Resuming stops the bridge's visibility observation and records an impression; onPause starts
     * the observation again.
     */
    fun onResume() {
        bridge?.unobserveVisibility()
        adWebView?.trackImpression()
    }

    fun onPause() {
        bridge?.observeVisibility()
    }

    override fun destroy() {
        bridge?.destroy()
        bridge = null
        super.destroy()
    }

    /**
     * Negative dimensions become MATCH_PARENT and the rest are converted from dp to pixels. For
     * example, AdSize(-1, 50) gives a full-width container 50 dp tall, centered in its parent.
     */
    fun updateSize(size: AdSize) {
        val newWidth =
            if (size.width < 0) RelativeLayout.LayoutParams.MATCH_PARENT else suggestedContext.dpToPx(
                size.width
            ).toInt()
        val newHeight =
            if (size.height < 0) RelativeLayout.LayoutParams.MATCH_PARENT else suggestedContext.dpToPx(
                size.height
            ).toInt()
        val newLayoutParams = RelativeLayout.LayoutParams(newWidth, newHeight)

        newLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        adWebViewContainer.layoutParams = newLayoutParams

        val oldSize = adWebViewSize
        this.adWebViewSize = size
        // The listener is notified only when the new size is not equal to the previous one, so
        // repeated identical resizes stay quiet.
        if (oldSize != size) {
            listener?.onAdResize()
        }
    }

    private fun handleGfpTag(uri: Uri) {
        // Without the JS tag option, gfp-tag commands are logged and ignored.
        if (useMraid.not()) {
            NasLogger.w(
                LOG_TAG,
                "\"${uri.scheme} is not supported scheme.\""
            )
            return
        }

        // The URI host selects the command; any host outside the three listed statuses does
        // nothing.
        when (LoadStatus.fromKey(uri.host)) {
            LoadStatus.FINISH_LOAD -> notifyAdLoaded()
            LoadStatus.FAIL_LOAD -> notifyAdError(AdWebViewErrorCode.FAILED_TO_LOAD)
            LoadStatus.NOT_SUPPORTED -> NasLogger.w(
                LOG_TAG,
                "${uri.host} is not supported JS-Tag command."
            )
            else -> {}
        }
    }

    /**
     * Creates controllers that share the base URL, placement, click handler and NDA options,
     * varying only the size.
     */
    class Factory(
        private val baseUrl: String,
        private val mraidPlacementType: MraidPlacementType,
        private val clickHandler: ClickHandler,
        private val ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
    ) : AdWebViewController.Factory {

        /**
         * Uses INLINE placement and the default click handler.
         */
        constructor(
            baseUrl: String,
            ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
        ) : this(baseUrl, MraidPlacementType.INLINE, ClickHandler.Default, ndaAdWebViewRenderingOptions)

        /**
         * Keeps the given placement type but uses the default click handler.
         */
        constructor(
            baseUrl: String,
            mraidPlacementType: MraidPlacementType,
            ndaAdWebViewRenderingOptions: NdaAdWebViewRenderingOptions
        ) : this(baseUrl, mraidPlacementType, ClickHandler.Default, ndaAdWebViewRenderingOptions)

        /**
         * Each call makes a fresh controller whose rendering options combine the factory settings
         * with the requested size.
         */
        override fun create(context: Context, adWebViewSize: AdSize): AdWebViewController =
            BannerController(
                context,
                AdWebViewRenderingOptions(baseUrl, adWebViewSize, mraidPlacementType, clickHandler),
                ndaAdWebViewRenderingOptions
            )
    }
}
