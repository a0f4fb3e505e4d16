package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.annotation.UiThread
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.CreativeType2 as CreativeType
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.TrackingDispatcher
import com.naver.gfpsdk.internal.TrackingEvent
import ads.NativeAdMutableParam
import ads2.Callback
import ads2.RichMediaConfig
import validation.Validate as Validations

/**
 * [GfpAdAdapter] for advanced native ad
 */
@Keep
abstract class GfpNativeAdAdapter(
    context: Context,
    param: AdParam,
    ad: Ad,
    trackingDispatcher: TrackingDispatcher,
    extraParameters: Bundle
) : GfpAdAdapter(context, param, ad, trackingDispatcher, extraParameters), NativeNormalApi.Callback {

    /**
     * Listener for an advanced native ad adapter. Each method is called during a different stage of the ad process.
     */
    interface NativeAdapterListener{
        /**
         * Called when an advanced native ad adapter receives a successful response.
         *
         * @param adapter GfpNativeAdAdapter that received a successful response
         * @param renderer NativeNormalApi of the loaded advanced native ad
         */
        fun onAdLoaded(adapter: GfpNativeAdAdapter, renderer: NativeNormalApi)

        /**
         * Called when an advanced native ad adapter receives a failed response.
         *
         * @param adapter GfpNativeAdAdapter that received a failed response
         * @param error failuer cause
         */
        fun onLoadError(adapter: GfpNativeAdAdapter, error: GfpError)

        /**
         * Called when an advanced native ad adapter records a viewable impression.
         *
         * @param adapter GfpNativeAdAdapter that recorded the impression
         */
        fun onAdImpression(adapter: GfpNativeAdAdapter)

        /**
         * Called when an advanced native ad adapter has failed to start an ad.
         *
         * @param adapter GfpNativeAdAdapter that failed to start an ad
         * @param error failure cause
         */
        fun onStartError(adapter: GfpNativeAdAdapter, error: GfpError)

        /**
         * Called when an advanced native ad adapter is clicked.
         *
         * @param adapter GfpNativeAdAdapter that is clicked
         */
        fun onAdClicked(adapter: GfpNativeAdAdapter)

        /**
         * Called when an advanced native ad adapter is muted.
         *
         * @param adapter GfpNativeAdAdapter that is muted
         */
        fun onAdMuted(adapter: GfpNativeAdAdapter)
    }

    @JvmField
    var adapterListener: NativeAdapterListener? = null
    @JvmField
    var autoPlayConfig: AutoPlayConfig? = null
    @JvmField
    var nativeAdOptions: RichMediaConfig? = null
    override var userShowInterestListener: Callback? = null

    override fun preRequestAd() {
        super.preRequestAd()
        Validations.checkNotNull(nativeAdOptions, "Native ad options is null.")
        Validations.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    /**
     * Requests an advanced native ad with parameters.
     */
    @UiThread
    fun requestAd(
        nativeAdOption: NativeAdMutableParam,
        listener: NativeAdapterListener
    ) {
        // All fields are assigned before internalRequestAd so that they are already in place when
        // the request starts.
        nativeAdOptions = nativeAdOption.nativeAdOptions
        clickHandler = nativeAdOption.clickHandler
        adapterListener = listener

        // Cleared on every request made through this method, before the request begins.
        activateObservingOnBackground = false
        internalRequestAd()
    }

    override fun destroy() {
        super.destroy()
        adapterListener = null
    }

    /**
     * Returns the adapter listener, or a listener that does nothing if none is set.
     */
    @UiThread
    fun getAdapterListener(): NativeAdapterListener {
        // Stores a do-nothing listener when none is set, so callbacks arriving before requestAd or
        // after destroy are dropped instead of throwing.
        if (adapterListener == null) {
            adapterListener = object : NativeAdapterListener {
                override fun onAdLoaded(adapter: GfpNativeAdAdapter, renderer: NativeNormalApi) {}
                override fun onLoadError(adapter: GfpNativeAdAdapter, error: GfpError) {}
                override fun onStartError(adapter: GfpNativeAdAdapter, error: GfpError) {}
                override fun onAdImpression(adapter: GfpNativeAdAdapter) {}
                override fun onAdClicked(adapter: GfpNativeAdAdapter) {}
                override fun onAdMuted(adapter: GfpNativeAdAdapter) {}
            }
        }

        return adapterListener!!
    }

    /**
     * Returns the listener for the user showing interest in the ad; none by default.
     */

    @CallSuper
    fun adRequested() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adRequested"))
        if (isActive) {
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    @CallSuper
    fun adAttached() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adAttached"))
        if (isActive) {
            saveStateLog("ATTACHED")
            val queries = EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null, null)
            eventReporter.sendAttached(queries)
        }
    }

    @CallSuper
    fun adLoaded(renderer: NativeNormalApi) {
        NasLogger.info(LOG_TAG, createEventLogMessage("adLoaded"))
        if (isActive) {
            saveMajorStateLog("LOADED")
            val queries = EventReporterQueries(
                CreativeType.NATIVE,
                null,
                null,
                EventTrackingStatType.NORMAL,
                ackImpressionTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                null,
                null,
            )
            eventReporter.sendAckImpression(queries)
            getAdapterListener().onAdLoaded(this, renderer)
        }
    }

    /**
     * Called when an advanced native ad adapter receives a failed response.
     */
    override fun adLoadError(error: GfpError) {
        // Like the start error below, this runs whether or not the adapter is active and carries
        // no creative type. Bundle.getLong returns 0 when the response-time key is absent.
        val queries = EventReporterQueries(
            null,
            null,
            error,
            null,
            loadErrorTimeMillis,
            extraParameters.getLong("adcall_response_time"),
            null,
            null,
        )
        eventReporter.sendLoadError(queries)
        getAdapterListener().onLoadError(this, error)
    }

    /**
     * Called when an advanced native ad adapter has failed to start an ad.
     */
    override fun adStartError(error: GfpError) {
        val queries = EventReporterQueries(
            null,
            null,
            error,
            null,
            startErrorTimeMillis,
            extraParameters.getLong("adcall_response_time"),
            null,
            null,
        )
        eventReporter.sendStartError(queries)
        getAdapterListener().onStartError(this, error)
    }

    @CallSuper
    open fun adViewableImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adViewableImpression"))
        if (isActive) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            val queries = EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null, null)
            eventReporter.sendViewableImpression(queries)
            // The listener's onAdImpression is tied to the viewable impression, not the rendered
            // one. adRenderedImpression does not notify the listener.
            getAdapterListener().onAdImpression(this)
        }
    }

    @CallSuper
    fun adMuted() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adMuted"))
        if (isActive) {
            saveStateLog("MUTED")
            val queries = EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null, null)
            // Mute is sent through the generic dispatch with the query map. Only the native
            // creative type is set.
            eventReporter.dispatch(TrackingEvent.MUTED, queries.toMap())
            getAdapterListener().onAdMuted(this)
        }
    }

    @CallSuper
    fun adClicked() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClicked"))
        if (isActive) {
            saveStateLog("CLICKED")
            val queries = EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null, null)
            eventReporter.sendClicked(queries)
            getAdapterListener().onAdClicked(this)
        }
    }

    @CallSuper
    fun adRenderedImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adRenderedImpression"))
        if (isActive) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            val queries = EventReporterQueries(CreativeType.NATIVE, null, null, null, null, null, null, null)
            eventReporter.sendRenderedImpression(queries)
        }
    }

    /**
     * Reports that lazily rendering the media has failed.
     */
    fun lazyRenderMediaFailed() {
        // Sent with every query field null and without checking isActive, so it is reported even
        // on an inactive adapter.
        val queries = EventReporterQueries(null, null, null, null, null, null, null, null)
        eventReporter.dispatch(TrackingEvent.LAZY_RENDER_MEDIA_FAILED, queries.toMap())
    }

    @CallSuper
    fun startTrackingView() {
        NasLogger.info(LOG_TAG, createEventLogMessage("startTrackingView"))
        if (isActive) {
            // Starting view tracking is recorded as the major RENDERED state, but it sends no
            // tracking event.
            saveMajorStateLog("RENDERED")
        }
    }

    @CallSuper
    fun untrackView() {
        NasLogger.info(LOG_TAG, createEventLogMessage("untrackView"))
        if (isActive) {
            // The view observer is paused before the state is logged. It is restarted only by a
            // later trackViewSuccess.
            pauseViewObserver()
            saveStateLog("UNTRACKED_VIEW")
        }
    }

    override fun onTrackViewSuccess(view: View) {
        trackViewSuccess(view)
    }

    fun trackViewSuccess(view: View) {
        NasLogger.info(LOG_TAG, createEventLogMessage("trackViewSuccess"))
        if (isActive) {
            saveStateLog("TRACKED_VIEW")
            // Observation starts on the view that the renderer reported as tracked successfully.
            startViewObserver(view)
        }
    }

    /**
     * A renderer API error is logged and then passed to adError. The log text refers to track-view
     * failure whatever the source.
     */
    override fun onApiError(error: GfpError) {
        NasLogger.warn(
            LOG_TAG, "onTrackViewFailed: code[%d] subCode[%s] message[%s]",
            error.errorCode,
            error.errorSubCode,
            error.errorMessage,
        )

        adError(error)
    }

    override fun onAttached() {
        adAttached()
    }

    /**
     * This method is final. Subclasses change viewable-impression behaviour by overriding
     * adViewableImpression, which stays open.
     */
    final override fun onActiveView() {
        adViewableImpression()
    }

    override fun onUntrackView() {
        untrackView()
    }

    override fun onStartTrackingView() {
        startTrackingView()
    }

    /**
     * The renderer's prepared callback is the point where the load is reported, and the renderer
     * is passed on to the listener.
     */
    override fun onPrepared(renderer: NativeNormalApi) {
        adLoaded(renderer)
    }

    companion object {
        @JvmField
        val LOG_TAG: String = GfpNativeAdAdapter::class.java.simpleName
    }

    /**
     * This block must stay below the property declarations. Kotlin runs initializers in source
     * order, so if it were placed above them, autoPlayConfig's "= null" initializer would
     * overwrite the value read here.
     */
    init {
        if (extraParameters.containsKey("video_auto_play_config")) {
            autoPlayConfig =
                extraParameters.getParcelable("video_auto_play_config")
        }
        // This also covers a key that is present but holds null. After construction,
        // autoPlayConfig is never null.
        if (autoPlayConfig == null) {
            autoPlayConfig = AutoPlayConfig()
        }
    }
}
