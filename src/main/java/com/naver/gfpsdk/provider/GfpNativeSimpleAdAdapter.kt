/*
 * Connects a native simple ad's lifecycle to event reporting and to an adapter listener. requestAd
 * stores the options, click handler and listener, then calls internalRequestAd. preRequestAd
 * checks that the options and the listener are set. NativeSimpleApi callbacks (prepared, attached,
 * view tracking, 1px and active-view impressions, API errors) are forwarded to the matching ad*
 * methods. Most of those methods log, and only while isActive do they record a state, send a
 * tracking event carrying adResolveResult and notify the listener. destroy clears the listener and
 * resolve result, so a later getAdapterListener call returns a no-op listener instead of null.
 */
package com.naver.gfpsdk.provider

import ads.NativeSimpleAdMutableParam
import ads2.Callback
import android.content.Context
import android.os.Bundle
import android.view.View
import validation.Validate as Validation
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.SimpleAdOptions
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.CreativeType2
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.TrackingDispatcher
import com.naver.gfpsdk.internal.TrackingEvent

abstract class GfpNativeSimpleAdAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventDispatcher: TrackingDispatcher,
    extraParameters: Bundle,
) : GfpAdAdapter(context, adParam, ad, eventDispatcher, extraParameters), NativeSimpleApi.Callback {

    /**
     * Set by requestAd from the mutable params and checked for null in preRequestAd. Its isPreload
     * flag decides activateObservingOnBackground.
     */
    var nativeSimpleAdOptions: SimpleAdOptions? = null
    var simpleAdapterListener: NativeSimpleAdapterListener? = null
    /**
     * Sent with the load, error, attach, impression and click reports, but not with the muted or
     * lazy-render events. destroy sets it back to null.
     */
    var adResolveResult: NativeAdResolveResult? = null

    override var userShowInterestListener: Callback? = null

    /**
     * Clears the listener after the base teardown so the adapter stops holding it. Any later
     * listener call goes to the no-op from getAdapterListener.
     */
    override fun destroy() {
        super.destroy()
        simpleAdapterListener = null
        adResolveResult = null
    }


    override fun preRequestAd() {
        super.preRequestAd()
        Validation.checkNotNull(nativeSimpleAdOptions, "Native simple ad options is null.")
        Validation.checkNotNull(simpleAdapterListener, "Adapter listener is null.")
    }

    fun adRequested() {
        NasLogger.debug(logTag, createEventLogMessage("adRequested"))
        if (isActive) {
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    /**
     * The ack impression uses the NORMAL stat type and the adcall_response_time extra.
     * Bundle.getLong yields 0 when that key is absent. The listener receives the loaded api only
     * after the report is sent.
     */
    fun adLoaded(nativeSimpleApi: NativeSimpleApi) {
        NasLogger.debug(logTag, createEventLogMessage("adLoaded"))
        if (isActive) {
            saveMajorStateLog("LOADED")
            eventReporter.sendAckImpression(
                EventReporterQueries(
                    CreativeType2.NATIVE,
                    null,
                    null,
                    EventTrackingStatType.NORMAL,
                    ackImpressionTimeMillis,
                    extraParameters.getLong("adcall_response_time"),
                    adResolveResult,
                    null
                )
            )
            getAdapterListener().onAdLoaded(this, nativeSimpleApi)
        }
    }

    /**
     * Unlike the lifecycle events, this is not gated by isActive, so the error is always reported
     * and forwarded to onStartError.
     */
    override fun adStartError(error: GfpError) {
        eventReporter.sendStartError(
            EventReporterQueries(
                null,
                null,
                error,
                null,
                startErrorTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                adResolveResult,
                null
            )
        )
        getAdapterListener().onStartError(this, error)
    }

    override fun adLoadError(error: GfpError) {
        eventReporter.sendLoadError(
            EventReporterQueries(
                null,
                null,
                error,
                null,
                loadErrorTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                adResolveResult,
                null
            )
        )
        getAdapterListener().onLoadError(this, error)
    }

    /**
     * Reports the attach but does not call the listener. It is open, so subclasses can extend what
     * happens on attach.
     */
    open fun adAttached() {
        NasLogger.debug(logTag, createEventLogMessage("adAttached"))
        if (isActive) {
            saveStateLog("ATTACHED")
            eventReporter.sendAttached(
                EventReporterQueries(
                    CreativeType2.NATIVE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    adResolveResult,
                    null
                )
            )
        }
    }

    open fun startTrackingView() {
        NasLogger.debug(logTag, createEventLogMessage("startTrackingView"))
        if (isActive) {
            saveMajorStateLog("RENDERED")
        }
    }

    /**
     * Starts the view observer on the view the api reports as tracked. untrackView pauses that
     * same observer.
     */
    open fun trackViewSuccess(view: View) {
        NasLogger.debug(logTag, createEventLogMessage("trackViewSuccess"))
        if (isActive) {
            saveStateLog("TRACKED_VIEW")
            startViewObserver(view)
        }
    }

    open fun untrackView() {
        NasLogger.debug(logTag, createEventLogMessage("untrackView"))
        if (isActive) {
            pauseViewObserver()
            saveStateLog("UNTRACKED_VIEW")
        }
    }

    /**
     * The 1px rendered impression is only reported. The listener's onAdImpression is driven by the
     * viewable impression below.
     */
    open fun adRenderedImpression() {
        NasLogger.debug(logTag, createEventLogMessage("adRenderedImpression"))
        if (isActive) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            eventReporter.sendRenderedImpression(
                EventReporterQueries(
                    CreativeType2.NATIVE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    adResolveResult,
                    null
                )
            )
        }
    }

    open fun adViewableImpression() {
        NasLogger.debug(logTag, createEventLogMessage("adViewableImpression"))
        if (isActive) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.sendViewableImpression(
                EventReporterQueries(
                    CreativeType2.NATIVE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    adResolveResult,
                    null
                )
            )
            getAdapterListener().onAdImpression(this)
        }
    }

    fun adClicked() {
        NasLogger.debug(logTag, createEventLogMessage("adClicked"))
        if (isActive) {
            saveStateLog("CLICKED")
            eventReporter.sendClicked(
                EventReporterQueries(
                    CreativeType2.NATIVE,
                    null,
                    null,
                    null,
                    null,
                    null,
                    adResolveResult,
                    null
                )
            )
            getAdapterListener().onAdClicked(this)
        }
    }

    /**
     * Logged at info level and sent as a raw TrackingEvent map with no resolve result. It is only
     * reported while active.
     */
    fun adMuted() {
        NasLogger.info(logTag, createEventLogMessage("adMuted"))
        if (isActive) {
            saveStateLog("MUTED")
            eventReporter.dispatch(
                TrackingEvent.MUTED,
                EventReporterQueries(CreativeType2.NATIVE, null, null, null, null, null, null, null).toMap()
            )
            getAdapterListener().onAdMuted(this)
        }
    }

    /**
     * Has no isActive gate, log or listener call. It only dispatches the event with an all-null
     * query.
     */
    fun lazyRenderMediaFailed() {
        eventReporter.dispatch(
            TrackingEvent.LAZY_RENDER_MEDIA_FAILED,
            EventReporterQueries(null, null, null, null, null, null, null, null).toMap()
        )
    }

    /**
     * The fields are assigned before internalRequestAd, so preRequestAd's null checks see the new
     * options and listener.
     */
    fun requestAd(
        mutableRequestParams: NativeSimpleAdMutableParam,
        simpleAdapterListener: NativeSimpleAdapterListener
    ) {
        nativeSimpleAdOptions = mutableRequestParams.nativeSimpleAdOptions
        clickHandler = mutableRequestParams.clickHandler
        this.simpleAdapterListener = simpleAdapterListener
        activateObservingOnBackground = nativeSimpleAdOptions!!.isPreload
        internalRequestAd()
    }

    // Falls back to a no-op listener when none has been set.
    open fun getAdapterListener(): NativeSimpleAdapterListener {
        if (simpleAdapterListener == null) {
            // The no-op is stored, so later calls reuse it until requestAd assigns a real
            // listener.
            simpleAdapterListener = object : NativeSimpleAdapterListener {
                override fun onAdLoaded(adapter: GfpNativeSimpleAdAdapter, nativeSimpleApi: NativeSimpleApi) {}
                override fun onLoadError(adapter: GfpNativeSimpleAdAdapter, error: GfpError) {}
                override fun onStartError(adapter: GfpNativeSimpleAdAdapter, error: GfpError) {}
                override fun onAdImpression(adapter: GfpNativeSimpleAdAdapter) {}
                override fun onAdClicked(adapter: GfpNativeSimpleAdAdapter) {}
                override fun onAdMuted(adapter: GfpNativeSimpleAdAdapter) {}
            }
        }
        return simpleAdapterListener!!
    }

    /**
     * Each NativeSimpleApi.Callback method forwards to an ad* method. onActiveView and
     * onImpress1px are final, so subclasses customise those paths by overriding
     * adViewableImpression or adRenderedImpression instead.
     */
    override fun onStartTrackingView() = startTrackingView()

    override fun onTrackViewSuccess(view: View) = trackViewSuccess(view)

    override fun onUntrackView() = untrackView()

    final override fun onActiveView() = adViewableImpression()

    override fun onPrepared(nativeSimpleApi: NativeSimpleApi) = adLoaded(nativeSimpleApi)

    final override fun onImpress1px() = adRenderedImpression()

    /**
     * Logs the error code, subcode and message, then passes the error to the base adError
     * handling.
     */
    override fun onApiError(error: GfpError) {
        NasLogger.warn(
            logTag, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
            error.errorCode, error.errorSubCode, error.errorMessage
        )
        adError(error)
    }

    override fun onAttached() = adAttached()

    companion object {
        // Tag used by every log call in this adapter.
        const val logTag: String = "GfpNativeSimpleAdAdapter"
    }
}
