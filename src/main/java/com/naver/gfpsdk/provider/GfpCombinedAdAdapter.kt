/*
 * Connects a provider that can return either a banner or a native ad to the SDK, with creativeType
 * as the state that tells the two apart in every tracking query. requestAd stores both option
 * sets, the click handler and the CombinedAdapterListener, then starts the request. A banner load
 * goes through adLoaded(), which needs a view and starts observing it at once. A native load goes
 * through adLoaded(api), and startTrackingView, trackViewSuccess and untrackView then log
 * rendering and start or pause the view observer. The event methods return early when isActive is
 * false, and destroy clears the listener and resets creativeType.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import ads.UnifiedAdMutableParam
import ads2.RichMediaConfig
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.BannerViewOptions
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.CreativeType2
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.TrackingDispatcher
import app.util.Validate

abstract class GfpCombinedAdAdapter(
    context: Context,
    param: AdParam,
    ad: Ad,
    eventReporter: TrackingDispatcher,
    extraParameters: Bundle,
) : GfpAdAdapter(context, param, ad, eventReporter, extraParameters) {

    companion object {
        const val TAG = "GfpCombinedAdAdapter"
    }

    /**
     * preRequestAd requires this to be non-null; requestAd copies it from the request parameters.
     */
    var bannerAdOptions: BannerViewOptions? = null
    /**
     * Also required by preRequestAd, because either kind of creative may be loaded.
     */
    var nativeAdOptions: RichMediaConfig? = null

    /**
     * UNKNOWN at first and after destroy; the matching adLoaded sets it to BANNER or NATIVE, and
     * later events send it in their queries.
     */
    var creativeType: CreativeType2 = CreativeType2.UNKNOWN
        private set

    /**
     * Null until requestAd and again after destroy; read it through getAdapterListener.
     */
    private var adapterListener: CombinedAdapterListener? = null

    // Falls back to a no-op listener when none has been set
    fun getAdapterListener(): CombinedAdapterListener =
        adapterListener ?: object : CombinedAdapterListener {
            override fun onAdClicked(adapter: GfpCombinedAdAdapter) = Unit
            override fun onAdImpression(adapter: GfpCombinedAdAdapter) = Unit
            override fun onAdLoaded(adapter: GfpCombinedAdAdapter, adView: View?, adSize: GfpBannerAdSize) = Unit
            override fun onLoadError(adapter: GfpCombinedAdAdapter, error: GfpError) = Unit
            override fun onStartError(adapter: GfpCombinedAdAdapter, error: GfpError) = Unit
            // Native loads use this overload, which takes the api instead of a view and size.
            override fun onAdLoaded(
                adapter: GfpCombinedAdAdapter,
                api: NativeNormalApi,
            ) = Unit
        }.also { adapterListener = it }

    /**
     * Attachment is reported through adAttached, tagged with the current creativeType.
     */
    override fun onAttached() = adAttached()

    // aka. activeView
    final override fun onActiveView() = adViewableImpression()

    /**
     * All three must be non-null; requestAd sets them before internalRequestAd.
     */
    override fun preRequestAd() {
        super.preRequestAd()
        Validate.checkNotNull(bannerAdOptions, "Banner ad options is null.")
        Validate.checkNotNull(nativeAdOptions, "Native ad options is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    /**
     * Nothing is reset here; creativeType keeps its value until a load or destroy changes it.
     */
    fun requestAd(param: UnifiedAdMutableParam, listener: CombinedAdapterListener) {
        bannerAdOptions = param.bannerAdOptions
        nativeAdOptions = param.nativeAdOptions
        clickHandler = param.clickHandler
        adapterListener = listener
        internalRequestAd()
    }

    override fun destroy() {
        super.destroy()
        adapterListener = null
        // Reset so a destroyed adapter no longer tags events as banner or native.
        creativeType = CreativeType2.UNKNOWN
    }

    fun adRequested() {
        NasLogger.info(TAG, createEventLogMessage("adRequested"))
        if (!isActive) {
            return
        }
        saveStateLog("REQUESTED_TO_PROVIDER")
    }

    fun adLoaded() {
        NasLogger.info(TAG, createEventLogMessage("adLoaded[Banner]"))
        if (!isActive) {
            return
        }
        // Set before the view check, so a no-fill result still leaves creativeType as BANNER.
        creativeType = CreativeType2.BANNER
        if (getBannerAdView() == null) {
            adError(
                GfpError.create(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    "GFP_NO_FILL",
                    "Banner ad view is null.",
                ),
            )
            return
        }
        // The banner view exists at load, so LOADED and RENDERED are logged together and observing
        // starts now.
        saveMajorStateLog("LOADED")
        saveMajorStateLog("RENDERED")
        startViewObserver(getBannerAdView())
        // Bundle.getLong returns 0 when adcall_response_time is absent.
        eventReporter.sendAckImpression(
            EventReporterQueries(
                responseTimeMillis = ackImpressionTimeMillis,
                creativeType = creativeType,
                adSize = getBannerAdSize(),
                eventTrackingStatType = EventTrackingStatType.NORMAL,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time"),
            ),
        )
        getAdapterListener().onAdLoaded(this, getBannerAdView(), getBannerAdSize())
    }

    /**
     * Native path: only LOADED is logged here, RENDERED waits for startTrackingView and observing
     * waits for trackViewSuccess; the ack query carries no adSize.
     */
    fun adLoaded(api: NativeNormalApi) {
        NasLogger.info(TAG, createEventLogMessage(String.format("adLoaded[%s]", creativeType)))
        if (!isActive) {
            return
        }
        creativeType = CreativeType2.NATIVE
        saveMajorStateLog("LOADED")
        eventReporter.sendAckImpression(
            EventReporterQueries(
                responseTimeMillis = ackImpressionTimeMillis,
                creativeType = creativeType,
                eventTrackingStatType = EventTrackingStatType.NORMAL,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time"),
            ),
        )
        getAdapterListener().onAdLoaded(this, api)
    }

    override fun adLoadError(e: GfpError) {
        eventReporter.sendLoadError(
            EventReporterQueries(
                error = e,
                responseTimeMillis = loadErrorTimeMillis,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time"),
            ),
        )
        getAdapterListener().onLoadError(this, e)
    }

    override fun adStartError(e: GfpError) {
        eventReporter.sendStartError(
            EventReporterQueries(
                error = e,
                responseTimeMillis = startErrorTimeMillis,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time"),
            ),
        )
        getAdapterListener().onStartError(this, e)
    }

    fun adAttached() {
        NasLogger.info(TAG, createEventLogMessage(String.format("adAttached[%s]", creativeType)))
        if (!isActive) {
            return
        }
        saveStateLog("ATTACHED")
        // getBannerAdSize is sent for native ads too, because the queries do not branch on
        // creativeType.
        eventReporter.sendAttached(
            EventReporterQueries(
                creativeType = creativeType,
                adSize = getBannerAdSize(),
            ),
        )
    }

    open fun adViewableImpression() {
        NasLogger.info(TAG, createEventLogMessage(String.format("adViewableImpression[%s]", creativeType)))
        if (!isActive) {
            return
        }
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
        eventReporter.sendViewableImpression(
            EventReporterQueries(
                creativeType = creativeType,
                adSize = getBannerAdSize(),
            ),
        )
        getAdapterListener().onAdImpression(this)
    }

    /**
     * Unlike the viewable impression, this does not notify the listener.
     */
    fun adRenderedImpression() {
        NasLogger.info(TAG, createEventLogMessage(String.format("adRenderedImpression[%s]", creativeType)))
        if (!isActive) {
            return
        }
        saveStateLog("OCCURRED_RENDERED_IMPRESSION")
        eventReporter.sendRenderedImpression(
            EventReporterQueries(
                creativeType = creativeType,
                adSize = getBannerAdSize(),
            ),
        )
    }

    /**
     * Clicks are tracked and then forwarded to the listener, for banner and native alike.
     */
    fun adClicked() {
        NasLogger.info(TAG, createEventLogMessage(String.format("adClicked[%s]", creativeType)))
        if (!isActive) {
            return
        }
        saveStateLog("CLICKED")
        eventReporter.sendClicked(
            EventReporterQueries(
                creativeType = creativeType,
                adSize = getBannerAdSize(),
            ),
        )
        getAdapterListener().onAdClicked(this)
    }

    /**
     * Only logs RENDERED; view observing begins later, in trackViewSuccess.
     */
    fun startTrackingView() {
        NasLogger.info(TAG, createEventLogMessage(String.format("startTrackingView[%s]", creativeType)))
        if (!isActive) {
            return
        }
        saveMajorStateLog("RENDERED")
    }

    /**
     * Logs the tracked view first, then observes the view the provider passed in.
     */
    fun trackViewSuccess(view: View) {
        NasLogger.info(TAG, createEventLogMessage(String.format("trackViewSuccess[%s]", creativeType)))
        if (!isActive) {
            return
        }
        saveStateLog("TRACKED_VIEW")
        startViewObserver(view)
    }

    fun untrackView() {
        NasLogger.info(TAG, createEventLogMessage(String.format("untrackView[%s]", creativeType)))
        if (!isActive) {
            return
        }
        // The observer is paused rather than stopped, and the state log comes after the pause.
        pauseViewObserver()
        saveStateLog("UNTRACKED_VIEW")
    }

    /**
     * The banner adLoaded checks this for null; a null view there means no fill.
     */
    abstract fun getBannerAdView(): View?

    abstract fun getBannerAdSize(): GfpBannerAdSize
}
