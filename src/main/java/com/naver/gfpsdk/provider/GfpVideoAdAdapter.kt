/*
 * Base adapter that turns a video provider's playback callbacks into state log entries, tracking
 * reports tagged with the VIDEO creative type, and calls on a VideoAdapterListener. Before a
 * request, preRequestAd requires videoAdMutableParam to be set. The load and start error reports
 * carry an elapsed time and the ad-call response time read from the extra parameters. Subclasses
 * supply the player controller and QoE info. destroy drops the listener, so a later call builds a
 * fresh one.
 */
package com.naver.gfpsdk.provider

import ads.CreativeElement
import ads2.VideoAdInfo
import android.content.Context
import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.CreativeType2 as CreativeType
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.TrackingDispatcher
import validation.Validate

/**
 * Base adapter for video providers. Each ad* event method logs the call, but only while isActive
 * is true does it record state, send tracking and notify the listener.
 */
abstract class GfpVideoAdAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: TrackingDispatcher,
    extraParameter: Bundle
) : GfpAdAdapter(context, adParam, ad, eventReporter, extraParameter) {

    /**
     * Null until getAdapterListener first runs, and reset to null by destroy.
     */
    private var adapterListener: VideoAdapterListener? = null
    /**
     * Must be assigned before preRequestAd runs, or its not-null check rejects the request.
     */
    var videoAdMutableParam: CreativeElement? = null

    override fun preRequestAd() {
        super.preRequestAd()
        // The base pre-request work runs first, and then the video-specific requirement is
        // checked.
        Validate.checkNotNull(videoAdMutableParam, "Video ad mutable param is null.")
    }

    fun requestAd(mutableParam: CreativeElement, listener: VideoAdapterListener) {
        throw NullPointerException()
    }

    /**
     * Builds the listener lazily on the first call, or on the first call after destroy, and then
     * returns the cached instance. The non-null assertion holds because the branch above assigns
     * the field whenever it is null.
     */
    fun getAdapterListener(): VideoAdapterListener {
        if (adapterListener == null) {
            adapterListener = object : VideoAdapterListener {
                override fun onLoadError(adapter: GfpVideoAdAdapter, error: GfpError) {
                }

                override fun onStartError(adapter: GfpVideoAdAdapter, error: GfpError) {
                }

                override fun onAdLoaded(adapter: GfpVideoAdAdapter) {
                }

                override fun onAdStarted(adapter: GfpVideoAdAdapter) {
                }

                override fun onAdSkipped(adapter: GfpVideoAdAdapter) {
                }

                override fun onAdPaused(adapter: GfpVideoAdAdapter) {
                }

                override fun onAdResumed(adapter: GfpVideoAdAdapter) {
                }

                override fun onAdCompleted(adapter: GfpVideoAdAdapter) {
                }

                override fun onAdClicked(adapter: GfpVideoAdAdapter) {
                }
            }
        }
        return adapterListener!!
    }

    fun adAttached() {
        NasLogger.info(TAG, createEventLogMessage("adAttached"))

        if (isActive) {
            saveStateLog("ATTACHED")
            eventReporter.sendAttached(EventReporterQueries(creativeType = CreativeType.VIDEO))
        }
    }

    fun adLoaded() {
        NasLogger.info(TAG, createEventLogMessage("adLoaded"))

        if (isActive) {
            // Loading is recorded as a major state, like RENDERED in adRequestedToStart, while the
            // other events use the plain state log.
            saveMajorStateLog("LOADED")
            // Bundle.getLong returns 0 when "adcall_response_time" is absent, so a missing value
            // is reported as zero. The same holds in both error reports.
            eventReporter.sendAckImpression(
                EventReporterQueries(
                    creativeType = CreativeType.VIDEO,
                    eventTrackingStatType = EventTrackingStatType.NORMAL,
                    elapsedTimeMillis = ackImpressionTimeMillis,
                    responseTimeMillis = extraParameters.getLong("adcall_response_time")
                )
            )
            // The listener is told only after the state is saved and the ack impression is sent.
            getAdapterListener().onAdLoaded(this)
        }
    }

    /**
     * Load errors are reported and forwarded without the isActive check that gates the success
     * events.
     */
    override fun adLoadError(error: GfpError) {
        // loadErrorTimeMillis comes from the base adapter. It is passed as is, with no check of
        // its value.
        eventReporter.sendLoadError(
            EventReporterQueries(
                error = error,
                elapsedTimeMillis = loadErrorTimeMillis,
                responseTimeMillis = extraParameters.getLong("adcall_response_time")
            )
        )
        getAdapterListener().onLoadError(this, error)
    }

    fun adRequested() {
        NasLogger.info(TAG, createEventLogMessage("adRequested"))

        if (isActive) {
            // Only the state is recorded here: no tracking and no listener call.
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    fun adStarted() {
        NasLogger.info(TAG, createEventLogMessage("adStarted"))

        if (isActive) {
            // A start sends the rendered impression and notifies onAdStarted. adRequestedToStart
            // below only records the RENDERED major state.
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            eventReporter.sendRenderedImpression(
                EventReporterQueries(creativeType = CreativeType.VIDEO)
            )
            getAdapterListener().onAdStarted(this)
        }
    }

    /**
     * Like adLoadError, this reports and forwards regardless of isActive.
     */
    override fun adStartError(error: GfpError) {
        eventReporter.sendStartError(
            EventReporterQueries(
                error = error,
                elapsedTimeMillis = startErrorTimeMillis,
                responseTimeMillis = extraParameters.getLong("adcall_response_time")
            )
        )
        getAdapterListener().onStartError(this, error)
    }

    fun adRequestedToStart() {
        NasLogger.info(TAG, createEventLogMessage("adRequestedToStart"))

        if (isActive) {
            saveMajorStateLog("RENDERED")
        }
    }

    fun adViewableImpression() {
        NasLogger.info(TAG, createEventLogMessage("adViewableImpression"))

        if (isActive) {
            // A viewable impression is tracked but not forwarded to the listener.
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.sendViewableImpression(
                EventReporterQueries(creativeType = CreativeType.VIDEO)
            )
        }
    }

    fun adResumed() {
        NasLogger.info(TAG, createEventLogMessage("adResumed"))

        if (isActive) {
            // Resume, pause, skip and complete all follow this pattern: a state log plus a
            // listener call, with no tracking report.
            saveStateLog("RESUMED")
            getAdapterListener().onAdResumed(this)
        }
    }

    fun adPaused() {
        NasLogger.info(TAG, createEventLogMessage("adPaused"))

        if (isActive) {
            saveStateLog("PAUSED")
            getAdapterListener().onAdPaused(this)
        }
    }

    fun adSkipped() {
        NasLogger.info(TAG, createEventLogMessage("adSkipped"))

        if (isActive) {
            saveStateLog("SKIPPED")
            getAdapterListener().onAdSkipped(this)
        }
    }

    fun adCompleted() {
        NasLogger.info(TAG, createEventLogMessage("adCompleted"))

        if (isActive) {
            saveStateLog("COMPLETED")
            getAdapterListener().onAdCompleted(this)
        }
    }

    fun adClicked() {
        NasLogger.info(TAG, createEventLogMessage("adClicked"))

        if (isActive) {
            saveStateLog("CLICKED")
            // Apart from loaded and started, a click is the only playback event here that both
            // sends tracking and notifies the listener.
            eventReporter.sendClicked(
                EventReporterQueries(creativeType = CreativeType.VIDEO)
            )
            getAdapterListener().onAdClicked(this)
        }
    }

    override fun destroy() {
        super.destroy()
        // Cleared after the base teardown, so any later getAdapterListener call creates a new
        // listener.
        adapterListener = null
    }

    companion object {
        private const val TAG = "GfpVideoAdAdapter"
    }

    /**
     * May return null, so callers must handle a missing controller.
     */
    abstract fun getPlayerController(): AdVideoPlayerController?

    abstract fun getQoeInfo(): VideoAdInfo?
}
