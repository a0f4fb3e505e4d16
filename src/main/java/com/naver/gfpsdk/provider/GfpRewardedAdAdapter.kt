/*
 * Drives a rewarded ad from load to close, reporting each step and guarding against a second show
 * or a stale ad. adLoaded reports the ack impression and notifies the listener. It then schedules
 * expire() on a main-looper HandlerTimer unless the subclass's expirationDelay equals
 * INVALID_EXPIRE_TIME. showAd, stopAllAction and destroy cancel that timer. The atomic flags
 * showAdCalled and expired feed isAdInvalidated, which also turns true once the adapter is
 * inactive. Event methods log, then only while isActive record a state, send an event typed by
 * getCreativeType and call the listener.
 */
package com.naver.gfpsdk.provider

import ads.RewardedRequestParams
import ads2.RewardItem
import ads2.RewardedAdOptions
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import validation.Validate as Validation
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.CreativeType2
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.TrackingDispatcher
import com.naver.gfpsdk.internal.TrackingEvent
import util.HandlerTimer
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

abstract class GfpRewardedAdAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventDispatcher: TrackingDispatcher,
    extraParameters: Bundle,
) : GfpAdAdapter(context, adParam, ad, eventDispatcher, extraParameters) {

    /**
     * Checked for null in preRequestAd together with adapterListener.
     */
    var rewardedAdOptions: RewardedAdOptions? = null

    @JvmField
    var adapterListener: RewardedAdapterListener? = null

    // Only shows a single full-screen ad.
    var showAdCalled = AtomicBoolean()

    /**
     * Bound to a main-looper Handler. It is cancelled in showAd, stopAllAction and destroy, so an
     * ad that is shown or stopped is not marked expired later.
     */
    val expirationTimer: HandlerTimer = HandlerTimer(Handler(Looper.getMainLooper()))
    /**
     * Set by expire() or adExpired(). Nothing in this class resets it, so once set the ad stays
     * invalidated.
     */
    val expired = AtomicBoolean()

    override fun preRequestAd() {
        super.preRequestAd()
        Validation.checkNotNull(rewardedAdOptions, "Rewarded ad options is null.")
        Validation.checkNotNull(adapterListener, "Adapter listener is null.")
    }

    override fun destroy() {
        super.destroy()
        expirationTimer.cancel()
        adapterListener = null
    }

    override fun stopAllAction() {
        super.stopAllAction()
        expirationTimer.cancel()
    }

    /**
     * Supplied by the subclass. A value equal to INVALID_EXPIRE_TIME (-1) disables the expiry
     * timer, and any other value becomes the timer's delay.
     */
    abstract val expirationDelay: Long?

    abstract fun isLoaded(): Boolean

    /**
     * adAttached runs before the duplicate check, so even a repeated call records
     * ATTACHED/RENDERED and sends the attach event while active. A repeated call then reports
     * REWARDED_RENDERING_ERROR through adError and returns false.
     */
    open fun showAd(activity: Activity): Boolean {
        adAttached()
        if (showAdCalled.get()) {
            adError(
                GfpError.create(
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_REWARDED_AD",
                    String.format("%s has already been tried or shown.", javaClass.simpleName)
                )
            )
            return false
        }
        // On the first show, the timer is cancelled so a displayed ad cannot expire. Then the flag
        // is set so any later call takes the error branch.
        expirationTimer.cancel()
        showAdCalled.set(true)
        return true
    }

    fun requestAd(
        adRequestParam: RewardedRequestParams,
        adapterListener: RewardedAdapterListener
    ) {
        throw NullPointerException()
    }

    // Falls back to a no-op listener when none has been set.
    fun getAdapterListener(): RewardedAdapterListener {
        if (adapterListener == null) {
            // The no-op is stored, so later calls reuse it and listener calls after destroy are
            // ignored.
            adapterListener = object : RewardedAdapterListener {
                override fun onAdLoaded(adapter: GfpRewardedAdAdapter) {}
                override fun onAdFailedToLoad(adapter: GfpRewardedAdAdapter, error: GfpError) {}
                override fun onAdStarted(adapter: GfpRewardedAdAdapter) {}
                override fun onAdCompleted(adapter: GfpRewardedAdAdapter, reward: RewardItem) {}
                override fun onAdFailedToShow(adapter: GfpRewardedAdAdapter, error: GfpError) {}
                override fun onAdClicked(adapter: GfpRewardedAdAdapter) {}
                override fun onAdClosed(adapter: GfpRewardedAdAdapter) {}
            }
        }
        return adapterListener!!
    }

    fun adRequested() {
        NasLogger.debug(logTag, createEventLogMessage("adRequested"))
        if (isActive) {
            saveStateLog("REQUESTED_TO_PROVIDER")
        }
    }

    fun adLoaded() {
        NasLogger.debug(logTag, createEventLogMessage("adLoaded"))
        if (isActive) {
            saveMajorStateLog("LOADED")
            eventReporter.sendAckImpression(
                EventReporterQueries(
                    getCreativeType(),
                    null,
                    null,
                    EventTrackingStatType.NORMAL,
                    ackImpressionTimeMillis,
                    extraParameters.getLong("adcall_response_time"),
                    null,
                    null
                )
            )
            getAdapterListener().onAdLoaded(this@GfpRewardedAdAdapter)

            // For example, a delay of -1 schedules nothing, while a delay of 3600 arms the timer
            // so expire() sets expired after that delay unless showAd cancels it first.
            if (expirationDelay!! != INVALID_EXPIRE_TIME) {
                expirationTimer.schedule(expirationDelay!!) { expire() }
            }
        }
    }

    /**
     * Has no isActive gate. A start error is always reported and reaches the listener as
     * onAdFailedToShow.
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
                null,
                null
            )
        )
        getAdapterListener().onAdFailedToShow(this@GfpRewardedAdAdapter, error)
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
                null,
                null
            )
        )
        getAdapterListener().onAdFailedToLoad(this@GfpRewardedAdAdapter, error)
    }

    /**
     * For rewarded ads the attach also counts as the major RENDERED state. Both state logs are
     * saved before the attach event is sent.
     */
    fun adAttached() {
        NasLogger.debug(logTag, createEventLogMessage("adAttached"))
        if (isActive) {
            saveStateLog("ATTACHED")
            saveMajorStateLog("RENDERED")
            eventReporter.sendAttached(
                EventReporterQueries(getCreativeType(), null, null, null, null, null, null, null)
            )
        }
    }

    /**
     * Playback start is reported as the rendered impression, then the listener's onAdStarted is
     * called.
     */
    fun adStarted() {
        NasLogger.debug(logTag, createEventLogMessage("adStarted"))
        if (isActive) {
            saveStateLog("OCCURRED_RENDERED_IMPRESSION")
            eventReporter.sendRenderedImpression(
                EventReporterQueries(getCreativeType(), null, null, null, null, null, null, null)
            )
            getAdapterListener().onAdStarted(this@GfpRewardedAdAdapter)
        }
    }

    /**
     * Only reported. No listener callback corresponds to the viewable impression.
     */
    fun adViewableImpression() {
        NasLogger.debug(logTag, createEventLogMessage("adViewableImpression"))
        if (isActive) {
            saveStateLog("OCCURRED_VIEWABLE_IMPRESSION")
            eventReporter.sendViewableImpression(
                EventReporterQueries(getCreativeType(), null, null, null, null, null, null, null)
            )
        }
    }

    fun adClicked() {
        NasLogger.debug(logTag, createEventLogMessage("adClicked"))
        if (isActive) {
            saveStateLog("CLICKED")
            eventReporter.sendClicked(
                EventReporterQueries(getCreativeType(), null, null, null, null, null, null, null)
            )
            getAdapterListener().onAdClicked(this@GfpRewardedAdAdapter)
        }
    }

    /**
     * viewTimeMillis is placed in the last query slot of the CLOSED event before the listener is
     * told the ad closed.
     */
    fun adClosed(viewTimeMillis: Long?) {
        NasLogger.info(logTag, createEventLogMessage("adClosed"))
        if (isActive) {
            saveStateLog("CLOSED")
            eventReporter.dispatch(
                TrackingEvent.CLOSED,
                EventReporterQueries(getCreativeType(), null, null, null, null, null, null, viewTimeMillis!!).toMap()
            )
            getAdapterListener().onAdClosed(this@GfpRewardedAdAdapter)
        }
    }

    /**
     * The reward type and amount are logged before the isActive check, so a completion on an
     * inactive adapter is logged but neither reported nor forwarded.
     */
    fun adCompleted(rewardItem: RewardItem) {
        NasLogger.info(
            logTag, createEventLogMessage(
                String.format(
                    Locale.getDefault(), "adCompleted: type[%s], amount[%d]",
                    rewardItem.type, rewardItem.amount
                )
            )
        )
        if (isActive) {
            saveStateLog("COMPLETED")
            eventReporter.dispatch(
                TrackingEvent.COMPLETED,
                EventReporterQueries(getCreativeType(), null, null, null, null, null, null, null).toMap()
            )
            getAdapterListener().onAdCompleted(this@GfpRewardedAdAdapter, rewardItem)
        }
    }

    /**
     * Open hook that marks the ad expired without the warning log that expire() writes.
     */
    open fun adExpired() {
        expired.set(true)
    }

    /**
     * For example, an ad that is loaded, active and never shown returns false. Once showAd
     * succeeds, the timer fires or the adapter turns inactive, it returns true.
     */
    open val isAdInvalidated: Boolean
        get() = expired.get() || !isActive || showAdCalled.get()

    /**
     * Parses the ad's creativeType string case-insensitively. The result types every tracking
     * query in this class.
     */
    open fun getCreativeType(): CreativeType2 {
        return CreativeType2.fromValueIgnoreCase(ad.creativeType)!!
    }

    private fun expire() {
        NasLogger.warn(
            logTag,
            String.format(
                Locale.US, "%s expired since it was not shown within %d seconds of it being loaded.",
                javaClass.simpleName, expirationDelay
            )
        )
        expired.set(true)
    }

    companion object {
        const val logTag = "GfpRewardedAdAdapter"

        /**
         * Sentinel compared against expirationDelay. INVALID_ELAPSED_TIME shares the same -1
         * value.
         */
        @JvmField
        val INVALID_EXPIRE_TIME: Long? = -1L

        @JvmField
        val INVALID_ELAPSED_TIME: Long? = INVALID_EXPIRE_TIME
    }
}
