/*
 * Connects a banner ad provider to the SDK: a subclass supplies the ad view and size, and calls
 * the ad* methods as its provider reports progress. Each ad* method logs, records a state, sends a
 * tracking event through eventReporter and forwards to the BannerAdapterListener. requestAd stores
 * the listener, options and click handler before it starts the request, and destroy clears the
 * listener again. The event methods (adRequested through adMuted) return early without reporting
 * when isActive is false. onActiveView and onImpress1px become viewable and rendered impressions.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import ads.BannerAdParam
import ads2.Callback
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.BannerViewOptions
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.CreativeType2
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.TrackingDispatcher
import com.naver.gfpsdk.internal.TrackingEvent
import app.util.Validate

/**
 * Subclasses must implement getAdSize and getAdView; adLoaded treats a null view as no fill.
 */
abstract class GfpBannerAdAdapter(
    context: Context,
    param: AdParam,
    ad: Ad,
    eventReporter: TrackingDispatcher,
    extraParameters: Bundle,
) : GfpAdAdapter(context, param, ad, eventReporter, extraParameters) {

    companion object {
        const val TAG = "GfpBannerAdAdapter"
    }

    /**
     * preRequestAd requires this to be non-null; requestAd fills it from the request parameters.
     */
    var bannerAdOptions: BannerViewOptions? = null
    /**
     * Null until requestAd and again after destroy; read it through getAdapterListener so callers
     * never get null.
     */
    private var adapterListener: BannerAdapterListener? = null

    // Falls back to a no-op listener when none has been set
    fun getAdapterListener(): BannerAdapterListener =
        adapterListener ?: object : BannerAdapterListener {
            override fun onAdClicked(adapter: GfpBannerAdAdapter) = Unit
            override fun onAdImpression(adapter: GfpBannerAdAdapter) = Unit
            override fun onAdLoaded(adapter: GfpBannerAdAdapter, adView: View?, adSize: GfpBannerAdSize?) = Unit
            override fun onAdMetaChanged(adapter: GfpBannerAdAdapter, adMeta: Map<String, String?>) = Unit
            override fun onAdMuted(adapter: GfpBannerAdAdapter) = Unit
            override fun onAdSizeChanged(adapter: GfpBannerAdAdapter, adSize: GfpBannerAdSize?) = Unit
            override fun onLoadError(adapter: GfpBannerAdAdapter, error: GfpError) = Unit
            override fun onStartError(adapter: GfpBannerAdAdapter, error: GfpError) = Unit
        }.also { adapterListener = it }

    /**
     * Copied from the banner options on each requestAd.
     */
    var layoutType: BannerViewLayoutType? = null
    /**
     * Reset to null on each requestAd.
     */
    var hostParam: HostParam? = null

    override var userShowInterestListener: Callback? = null

    /**
     * Attachment is reported through adAttached, which sends the attached event.
     */
    override fun onAttached() = adAttached()

    // aka. activeView
    final override fun onActiveView() {
        // The viewable impression is also the event that fires the listener's onAdImpression.
        adViewableImpression()
    }

    // 1px
    final override fun onImpress1px() {
        // The base hasImpressionCallback returns false, so by default the 1px signal sends the
        // rendered impression; a subclass that returns true skips it here.
        if (!hasImpressionCallback()) {
            adRenderedImpression()
        }
    }

    /**
     * Throws if the options or the listener are missing; requestAd sets both before
     * internalRequestAd.
     */
    override fun preRequestAd() {
        super.preRequestAd()
        Validate.checkNotNull(bannerAdOptions, "Banner ad options is null.")
        Validate.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    fun requestAd(param: BannerAdParam, listener: BannerAdapterListener) {
        // The listener, options and click handler are stored before internalRequestAd starts the
        // request.
        adapterListener = listener
        bannerAdOptions = param.bannerAdOptions
        clickHandler = param.clickHandler

        val option = param.bannerAdOptions
        layoutType = option.layoutType
        hostParam = null
        // Background observing is turned on only when the banner options are centered.
        activateObservingOnBackground = option.isCentered

        internalRequestAd()
    }

    override fun destroy() {
        super.destroy()
        // After destroy, getAdapterListener hands out a new no-op listener, so later callbacks
        // reach no caller.
        adapterListener = null
    }

    fun adRequested() {
        NasLogger.info(TAG, createEventLogMessage("adRequested"))
        if (!isActive) {
            return
        }
        saveStateLog("REQUESTED_TO_PROVIDER")
    }

    fun adLoaded() {
        NasLogger.info(TAG, createEventLogMessage("adLoaded"))
        if (!isActive) {
            return
        }
        // A load without a view is reported as a no-fill error, and the listener's onAdLoaded is
        // not called.
        if (getAdView() == null) {
            val error = GfpError.create(GfpErrorType.LOAD_NO_FILL_ERROR, "GFP_NO_FILL", "Banner ad view is null.")
            adError(error)
            return
        }
        // The banner view already exists at load, so LOADED and RENDERED are logged together and
        // observing starts at once.
        saveMajorStateLog("LOADED")
        saveMajorStateLog("RENDERED")
        startViewObserver(getAdView())
        // Bundle.getLong returns 0 when adcall_response_time is absent.
        eventReporter.sendAckImpression(
            EventReporterQueries(
                creativeType = CreativeType2.BANNER,
                adSize = getAdSize(),
                eventTrackingStatType = EventTrackingStatType.NORMAL,
                responseTimeMillis = ackImpressionTimeMillis,
                adCallResponseTimeMillis = extraParameters.getLong("adcall_response_time"),
            ),
        )
        getAdapterListener().onAdLoaded(this, getAdView(), getAdSize())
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

    /**
     * The Boolean tells the caller whether the event was reported: false when inactive, true after
     * sending; the listener is not notified.
     */
    open fun adRenderedImpression(): Boolean {
        NasLogger.info(TAG, createEventLogMessage("adRenderedImpression"))
        if (!isActive) {
            return false
        }
        saveStateLog("OCCURRED_RENDERED_IMPRESSION")
        eventReporter.sendRenderedImpression(
            EventReporterQueries(
                creativeType = CreativeType2.BANNER,
                adSize = getAdSize(),
            ),
        )
        return true
    }

    /**
     * Same Boolean contract as adRenderedImpression, but this one also calls the listener's
     * onAdImpression.
     */
    open fun adViewableImpression(): Boolean {
        NasLogger.info(TAG, createEventLogMessage("adViewableImpression"))
        if (!isActive) {
            return false
        }
        saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
        eventReporter.sendViewableImpression(
            EventReporterQueries(
                creativeType = CreativeType2.BANNER,
                adSize = getAdSize(),
            ),
        )
        getAdapterListener().onAdImpression(this)
        return true
    }

    fun adAttached() {
        NasLogger.info(TAG, createEventLogMessage("adAttached"))
        if (!isActive) {
            return
        }
        saveStateLog("ATTACHED")
        eventReporter.sendAttached(
            EventReporterQueries(
                creativeType = CreativeType2.BANNER,
                adSize = getAdSize(),
            ),
        )
    }

    /**
     * Only forwards to the listener; no tracking event or state log is sent.
     */
    fun adSizeChanged() {
        NasLogger.info(TAG, createEventLogMessage("adSizeChanged") + getAdSize())
        if (!isActive) {
            return
        }
        getAdapterListener().onAdSizeChanged(this, getAdSize())
    }

    /**
     * Like adSizeChanged, this only reaches the listener, with the map passed through unchanged.
     */
    fun adMetaChanged(adMeta: Map<String, String?>) {
        NasLogger.info(TAG, createEventLogMessage("adMetaChanged") + adMeta)
        if (!isActive) {
            return
        }
        getAdapterListener().onAdMetaChanged(this, adMeta)
    }

    fun adClicked() {
        NasLogger.info(TAG, createEventLogMessage("adClicked"))
        if (!isActive) {
            return
        }
        saveStateLog("CLICKED")
        eventReporter.sendClicked(
            EventReporterQueries(
                creativeType = CreativeType2.BANNER,
                adSize = getAdSize(),
            ),
        )
        getAdapterListener().onAdClicked(this)
    }

    open fun adMuted() {
        NasLogger.info(TAG, createEventLogMessage("adMuted"))
        if (!isActive) {
            return
        }
        saveStateLog("MUTED")
        val queries = EventReporterQueries(
            creativeType = CreativeType2.BANNER,
            adSize = getAdSize(),
        )
        // Muting has no dedicated sender, so it goes through the generic dispatch with the queries
        // turned into a map.
        eventReporter.dispatch(TrackingEvent.MUTED, queries.toMap())
        getAdapterListener().onAdMuted(this)
    }

    /**
     * Returning true stops onImpress1px from sending the rendered impression.
     */
    open fun hasImpressionCallback(): Boolean {
        return false
    }

    /**
     * Used in every tracking query and passed to the listener; it may be null.
     */
    abstract fun getAdSize(): GfpBannerAdSize?

    abstract fun getAdView(): View?

}
