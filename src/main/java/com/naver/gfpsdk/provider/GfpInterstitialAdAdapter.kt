package com.naver.gfpsdk.provider

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.CreativeType2 as CreativeType
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.TrackingDispatcher
import ads2.InterstitialAdOptions
import validation.Validate as Validations
import util.HandlerTimer
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [GfpAdAdapter] for interstitial ad
 */
@Keep
abstract class GfpInterstitialAdAdapter(
    context: Context,
    param: AdParam,
    ad: Ad,
    trackingDispatcher: TrackingDispatcher,
    extraParameters: Bundle
) : GfpAdAdapter(context, param, ad, trackingDispatcher, extraParameters) {

    /**
     * Listener for an interstitial ad adapter. Each method is called during a different stage of the ad process.
     */
    interface InterstitialAdapterListener {
        /**
         * Called when an interstitial ad adapter receives a successful response.
         *
         * @param adapter GfpInterstitialAdAdapter that received a successful response
         */
        fun onAdLoaded(adapter: GfpInterstitialAdAdapter)

        /**
         * Called when an interstitial ad adapter receives a failed response.
         *
         * @param adapter GfpInterstitialAdAdapter that received a failed response
         * @param error failuer cause
         */
        fun onAdFailedToLoad(adapter: GfpInterstitialAdAdapter, error: GfpError)

        /**
         * Called when an interstitial ad adapter presents an ad to the user.
         *
         * @param adapter GfpInterstitialAdAdapter that presented an ad
         */
        fun onAdStarted(adapter: GfpInterstitialAdAdapter)

        /**
         * Called when an interstitial ad adapter has failed to present an ad to the user.
         *
         * @param adapter GfpInterstitialAdAdapter that failed to show an ad
         * @param error failure cause
         */
        fun onAdFailedToShow(adapter: GfpInterstitialAdAdapter, error: GfpError)

        /**
         * Called when an interstitial ad adapter is clicked.
         *
         * @param adapter GfpInterstitialAdAdapter that is clicked
         */
        fun onAdClicked(adapter: GfpInterstitialAdAdapter)

        /**
         * Called when an interstitial ad adapter closed an ad.
         *
         * @param adapter GfpInterstitialAdAdapter that closed an ad
         */
        fun onAdClosed(adapter: GfpInterstitialAdAdapter)
    }

    @JvmField
    var adapterListener: InterstitialAdapterListener? = null
    /**
     * Set only by markExpired, from the expiration timer. Nothing in this class resets it.
     */
    @JvmField
    val expired: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by the first showAd call that passes its check. After that, every further showAd fails
     * with a rendering error.
     */
    @JvmField
    var showAdCalled: AtomicBoolean = AtomicBoolean(false)
    /**
     * Posts to the main looper, so markExpired runs on the same thread as showAd.
     */
    @JvmField
    val expirationScheduler: HandlerTimer = HandlerTimer(Handler(Looper.getMainLooper()))
    @JvmField
    var interstitialAdOptions: InterstitialAdOptions? = null

    abstract fun isLoaded(): Boolean

    /**
     * Returns the duration for which to preserve the ad after it is loaded, or [INVALID_EXPIRE_TIME] to keep it.
     * The ad expires once the duration has elapsed without the ad being shown.
     */
    abstract fun getExpirationDelay(): Long?

    @UiThread
    fun getAdapterListener(): InterstitialAdapterListener {
        // Stores a do-nothing listener when none is set, so events arriving before requestAd or
        // after destroy are dropped instead of throwing. Once stored, adapterListener stays
        // non-null until destroy clears it.
        if (adapterListener == null) {
            adapterListener = object : InterstitialAdapterListener {
                override fun onAdLoaded(adapter: GfpInterstitialAdAdapter) {}
                override fun onAdFailedToLoad(adapter: GfpInterstitialAdAdapter, error: GfpError) {}
                override fun onAdStarted(adapter: GfpInterstitialAdAdapter) {}
                override fun onAdFailedToShow(adapter: GfpInterstitialAdAdapter, error: GfpError) {}
                override fun onAdClicked(adapter: GfpInterstitialAdAdapter) {}
                override fun onAdClosed(adapter: GfpInterstitialAdAdapter) {}
            }
        }

        return adapterListener!!
    }

    /**
     * Once the ad has expired, the adapter is inactive, or a showAd call has been accepted, the ad
     * can no longer be shown.
     */
    open fun isAdInvalidated(): Boolean {
        return expired.get() || !isActive || showAdCalled.get()
    }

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
            saveMajorStateLog("RENDERED")
            // Attach is reported with only the creative type, and every other query field is left
            // null.
            val queries = EventReporterQueries(creativeType, null, null, null, null, null, null, null)
            eventReporter.sendAttached(queries)
        }
    }

    @CallSuper
    fun adLoaded() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adLoaded"))
        if (isActive) {
            saveMajorStateLog("LOADED")
            // The ack impression is sent before the listener hears of the load. Bundle.getLong
            // returns 0 when "adcall_response_time" is absent.
            val queries = EventReporterQueries(
                creativeType,
                null,
                null,
                EventTrackingStatType.NORMAL,
                ackImpressionTimeMillis,
                extraParameters.getLong("adcall_response_time"),
                null,
                null,
            )
            eventReporter.sendAckImpression(queries)
            getAdapterListener().onAdLoaded(this)
            // getExpirationDelay must not return null here, because it is unwrapped with !!. A
            // delay equal to INVALID_EXPIRE_TIME (-1) keeps the ad with no expiry. The timer
            // starts only after the listener has been told of the load.
            if (getExpirationDelay()!! != INVALID_EXPIRE_TIME) {
                expirationScheduler.schedule(getExpirationDelay()!!) {
                    markExpired()
                }
            }
        }
    }

    @CallSuper
    fun adStarted() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adStarted"))
        if (isActive) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            val queries = EventReporterQueries(creativeType, null, null, null, null, null, null, null)
            eventReporter.sendRenderedImpression(queries)
            getAdapterListener().onAdStarted(this)
        }
    }

    @CallSuper
    fun adViewableImpression() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adViewableImpression"))
        if (isActive) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            val queries = EventReporterQueries(creativeType, null, null, null, null, null, null, null)
            eventReporter.sendViewableImpression(queries)
        }
    }

    @CallSuper
    fun adClicked() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClicked"))
        if (isActive) {
            saveStateLog("CLICKED")
            val queries = EventReporterQueries(creativeType, null, null, null, null, null, null, null)
            eventReporter.sendClicked(queries)
            getAdapterListener().onAdClicked(this)
        }
    }

    @CallSuper
    fun adClosed() {
        NasLogger.info(LOG_TAG, createEventLogMessage("adClosed"))
        if (isActive) {
            saveStateLog("CLOSED")
            getAdapterListener().onAdClosed(this)
        }
    }

    /**
     * Called when an interstitial ad adapter receives a failed response.
     */
    override fun adLoadError(error: GfpError) {
        // Load and start errors are reported whether or not the adapter is active. No creative
        // type is sent with them.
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
        getAdapterListener().onAdFailedToLoad(this, error)
    }

    /**
     * Called when an interstitial ad adapter has failed to present an ad to the user.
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
        getAdapterListener().onAdFailedToShow(this, error)
    }

    override fun preRequestAd() {
        super.preRequestAd()
        Validations.checkNotNull(interstitialAdOptions, "Interstitial ad options is null.")
        Validations.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    /**
     * Requests an interstitial ad with parameters.
     *
     * @param interstitialAdOption interstitial ad request options
     * @param listener listener that listens for interstitial ad loading and showing results
     */
    @UiThread
    fun requestAd(
        interstitialAdOption: InterstitialAdOptions,
        listener: InterstitialAdapterListener,
    ) {
        interstitialAdOptions = interstitialAdOption
        adapterListener = listener
        internalRequestAd()
    }

    /**
     * Cancelling the timer stops markExpired from firing on a destroyed adapter. Once the listener
     * is cleared, later events reach only a no-op listener.
     */
    override fun destroy() {
        super.destroy()
        expirationScheduler.cancel()
        adapterListener = null
    }

    override fun stopAllAction() {
        super.stopAllAction()
        // Only the timer is stopped here, and the expired flag keeps its current value.
        expirationScheduler.cancel()
    }

    @MainThread
    open fun showAd(activity: Activity): Boolean {
        // Always try to report an attached event even in situations where the ad can't be shown.
        adAttached()

        // adAttached has already run above, so a repeated showAd still reports an attach event
        // before it fails here.
        if (showAdCalled.get()) {
            adError(
                GfpError.create(
                    GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD",
                    String.format("%s has already been tried or shown.", javaClass.simpleName),
                ),
            )
            return false
        }

        // The timer is cancelled before the ad is marked shown, so an ad that is shown is never
        // flagged expired afterwards.
        expirationScheduler.cancel()
        showAdCalled.set(true)
        return true
    }

    private fun markExpired() {
        NasLogger.warn(
            LOG_TAG,
            String.format(
                Locale.US,
                "%s expired since it was not shown within %d seconds of it being loaded.",
                javaClass.simpleName,
                getExpirationDelay(),
            ),
        )
        expired.set(true)
    }

    /**
     * The value is parsed from the ad's creative type string, ignoring case, on every read.
     */
    open val creativeType: CreativeType
        get() = CreativeType.fromValueIgnoreCase(ad.creativeType)!!

    companion object {
        @JvmField
        val LOG_TAG: String = GfpInterstitialAdAdapter::class.java.simpleName
        @JvmField
        val INVALID_EXPIRE_TIME: Long? = -1L
    }
}
