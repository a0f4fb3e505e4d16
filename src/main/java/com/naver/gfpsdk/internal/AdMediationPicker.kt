/*
 * Takes ads from adQueue one at a time and builds a TrackingDispatcher for each. It then checks
 * the ad's render, creative and product types and creates the first allowed adapter class whose
 * provider annotation matches, passing it to mediationListener.onAdLoaded. Failures take one of
 * two paths: reportLoadError, which ends in onErrorDuringAdapterPick, or notifyError and the
 * empty-render path, which end in onMediationFailed. Each path records the event in the mediation
 * log, in eventLog and with eventListener. Apart from picking, collectSignals completes
 * signalsBundle, whose task is handed to the request factory of signalsCollector; release drops
 * the queue, the timer and the listeners.
 */
package com.naver.gfpsdk.internal

import ads.AdAdapterListener
import ads.AdEvent
import ads.AdStateListener
import ads.RequestFailedEvent
import ads.SimpleAdEvent
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.naver.ads.NasLogger
import com.naver.ads.deferred.CancellationTokenSource
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.provider.GfpAdAdapter
import com.naver.gfpsdk.provider.RtbProviderConfiguration
import app.deferred.TaskCompletionSource
import java.util.LinkedList
import util.HandlerTimer

/**
 * Manage mediation flow
 * Creates an adapter through the server response.
 */
class AdMediationPicker<T : GfpAdAdapter>(
    private val context: Context,
    val adParam: AdParam
) {

    var productType: AdProductType? = null
    var mediationListener: AdAdapterListener<T>? = null
    var pendingTimeout: Long? = null
    /**
     * Its eventMap supplies the common trackers that buildEventTracker copies for each ad. When it
     * is null, the common map is empty.
     */
    var adInfo: EventTracking? = null
    var eventTracker: TrackingDispatcher? = null

    /**
     * Sent in the ACK_IMPRESSION and LOAD_ERROR queries. It is added to mediation logs only when
     * it is nonzero.
     */
    var adCallResTime: Long = 0
    var eventListener: AdStateListener? = null

    /**
     * Candidate classes for createAdapter. When several classes match, the set's iteration order
     * decides which one is created.
     */
    var adapterClasses: Set<Class<out T>> = emptySet()
    /**
     * A render type in this set makes createAdapter throw BlacklistedProviderException before any
     * adapter class is examined.
     */
    var blockedRenderTypes: Set<RenderType> = emptySet()

    /**
     * Create [TrackingDispatcher] based on [Ad]
     */
    private fun buildEventTracker(ad: Ad): TrackingDispatcher {
        // Rebuilds progress and non-progress trackers with false as the fourth argument and the
        // ad's encrypted value. Tracker types other than those two are reused as the same
        // instance.
        val source = adInfo?.eventMap ?: EventTrackerMap()
        val common = EventTrackerMap()
        for (entry in source.entries) {
            val newValues: MutableList<AdapterLifecycle> = entry.value.map { event ->
                when (event) {
                    is ProgressEventTracker -> {
                        ProgressEventTracker(
                            event.uri,
                            event.oneTime,
                            event.offset,
                            false,
                            ad.encrypted
                        )
                    }
                    is NonProgressEventTracker -> {
                        NonProgressEventTracker(
                            event.uri,
                            event.oneTime,
                            false,
                            ad.encrypted
                        )
                    }
                    else -> {
                        event
                    }
                }
            }.toMutableList()
            // Stores the copied list under the same key, so the key set matches the source.
            common.put(entry.key, newValues)
        }

        // When the ad has no tracking data, a warning is logged and an empty map is used, so a
        // dispatcher is still returned.
        val specific = ad.eventTracking?.eventMap ?: run {
            NasLogger.warn(TAG, "ad.eventTracking is null")
            EventTrackerMap()
        }
        return TrackingDispatcher(
            common,
            specific,
            ReporterHolder(eventListener)
        )
    }

    fun pick() {
        // An empty queue is treated as no fill through notifyError. The listener therefore gets
        // onMediationFailed, not onErrorDuringAdapterPick.
        if (adQueue.isEmpty()) {
            notifyError(
                GfpError("GFP_NO_FILL", GfpErrorType.LOAD_NO_FILL_ERROR, "Ads is empty.", EventTrackingStatType.ERROR)
            )
            return
        }

        val ad: Ad
        val renderType: RenderType
        val creativeType: CreativeType2
        val productType: AdProductType
        try {
            // poll removes the head, so each pick uses up one ad and the next call tries the
            // following one.
            ad = requireNotNull(adQueue.poll()) { "Ad is null." }
            sendMediationLog("TRIED_TO_PICK_ADAPTER", null)
            val pickEvent = SimpleAdEvent("TRIED_TO_PICK_ADAPTER")
            eventLog.add(pickEvent)
            eventListener?.onStateChanged(pickEvent)

            // Set up the [TrackingDispatcher] based on the ad
            eventTracker = buildEventTracker(ad)
            // These checks run after the tracker is built. A validation failure therefore still
            // leaves a tracker for the LOAD_ERROR dispatch in reportLoadError.
            requireNotNull(ad.adInfo) { "AdInfo is null." }
            requireNotNull(RenderType.fromValueIgnoreCase(ad.renderType)) { "Invalid render type." }.also {
                renderType = it
            }
            requireNotNull(CreativeType2.fromValueIgnoreCase(ad.creativeType)) { "Invalid creative type." }.also {
                creativeType = it
            }
            // Reads the property, not the local. If the property is unset, the pick fails with
            // GFP_RECEIVED_INVALID_PROPERTY.
            requireNotNull(this.productType) { "Invalid product type." }.also {
                productType = it
            }
        } catch (exception: Exception) {
            // Every exception from the block above, including the require messages, becomes an
            // INTERNAL_ERROR. It carries the exception message, or the type's default message when
            // there is none.
            val gfpError = GfpError(
                "GFP_RECEIVED_INVALID_PROPERTY",
                GfpErrorType.INTERNAL_ERROR,
                exception.message ?: GfpErrorType.INTERNAL_ERROR.defaultErrorMessage,
                EventTrackingStatType.ERROR
            )
            reportLoadError(gfpError)
            return
        }

        // An EMPTY render type ends the pick as a no-fill. The attached, rendered and viewable
        // impressions are still dispatched, and ACK_IMPRESSION goes out with a NORMAL stat, before
        // onMediationFailed is called.
        if (RenderType.EMPTY == renderType) {
            val message = "Empty render type."
            val gfpError = GfpError("GFP_NO_FILL", GfpErrorType.LOAD_NO_FILL_ERROR, message, EventTrackingStatType.ERROR)
            recordEvent("REACHED_TO_EMPTY_RENDER_TYPE", gfpError)
            // Report tracking
            eventTracker?.let {
                it.dispatch(TrackingEvent.ATTACHED, EventReporterQueries().toMap())
                it.dispatch(TrackingEvent.RENDERED_IMPRESSION, EventReporterQueries().toMap())
                it.dispatch(TrackingEvent.VIEWABLE_IMPRESSION, EventReporterQueries().toMap())
                it.dispatch(
                    TrackingEvent.ACK_IMPRESSION,
                    EventReporterQueries(null, null, null, EventTrackingStatType.NORMAL, 0L, adCallResTime).toMap()
                )
            }
            mediationListener?.onMediationFailed(gfpError)
            return
        }

        try {
            // eventTracker was assigned earlier in this call, so the assertion holds here. Only
            // AdapterException is caught, and it is sent through reportLoadError.
            mediationListener?.onAdLoaded(
                createAdapter(
                    context = context,
                    adParam = adParam,
                    ad = ad,
                    renderType = renderType,
                    creativeType = creativeType,
                    productType = productType,
                    tracker = eventTracker!!
                )
            )
        } catch (e: AdapterException) {
            NasLogger.info(TAG, e.message ?: "Not found adapter.")
            reportLoadError(e.toGfpError())
        }
    }

    /**
     * Instantiates the first adapter class that matches the render, creative and product type of [Ad].
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(AdapterException::class)
    private fun createAdapter(
        context: Context,
        adParam: AdParam,
        ad: Ad,
        renderType: RenderType,
        creativeType: CreativeType2,
        productType: AdProductType,
        tracker: TrackingDispatcher
    ): T {
        try {
            // Blocked render types are rejected before any reflection is attempted.
            if (blockedRenderTypes.contains(renderType)) {
                throw BlacklistedProviderException(renderType, creativeType, productType)
            }

            // Each match needs a declared constructor taking exactly (Context, AdParam, Ad,
            // TrackingDispatcher, Bundle). adapterExtras is passed as the Bundle.
            return adapterClasses.firstOrNull { c ->
                ProviderMatcher.matches(c, renderType, creativeType, productType)
            }?.let { c ->
                c.getDeclaredConstructor(
                    Context::class.java, AdParam::class.java, Ad::class.java,
                    TrackingDispatcher::class.java,
                    Bundle::class.java
                ).newInstance(context, adParam, ad, tracker, adapterExtras) as T
            } ?: throw NotFoundAdapterException(renderType, creativeType, productType)
        } catch (e: AdapterException) {
            // Adapter exceptions are rethrown unchanged, so a blacklist rejection keeps its own
            // type.
            throw e
        } catch (e: Throwable) {
            // Any other throwable, such as a missing constructor or a failed instantiation, is
            // logged and turned into NotFoundAdapterException.
            NasLogger.warn(TAG, "failed to create adapter. cause: %s", e)
            throw NotFoundAdapterException(renderType, creativeType, productType)
        }
    }

    /**
     * Unlike notifyError, this also dispatches LOAD_ERROR with the error and adCallResTime, then
     * calls onErrorDuringAdapterPick.
     */
    private fun reportLoadError(error: GfpError) {
        recordEvent("OCCURRED_MEDIATION_ERROR", error)
        // Report tracking
        eventTracker?.let {
            it.dispatch(
                TrackingEvent.LOAD_ERROR,
                EventReporterQueries(null, null, error, null, 0L, adCallResTime).toMap()
            )
        }
        mediationListener?.onErrorDuringAdapterPick(error)
    }

    /**
     * FIFO queue of candidate ads, consumed from the head by pick.
     */
    internal val adQueue = LinkedList<Ad>()
    internal val mainHandler = HandlerTimer(Handler(Looper.getMainLooper()))
    internal val eventLog = mutableListOf<AdEvent>()
    internal val cancellationTokenSource = CancellationTokenSource()
    /**
     * Created with the same cancellation token that signalsCollector receives. collectSignals sets
     * its result.
     */
    private val signalsBundle = TaskCompletionSource<Bundle?>(cancellationTokenSource.cancellationToken.value)
    val signalsCollector =
        AdResponseCaller(
            AdCallRequest.AdCallRequestFactory(adParam, signalsBundle.task),
            cancellationTokenSource.cancellationToken.value,
            emptyMap<Any, Any>()
        )
    internal val adapterExtras = Bundle()

    /**
     * Collects the bidding signals of the active RTB providers whose adapters are among
     * [adapterClasses]; the ad call waits for them (an empty Bundle when none or on failure).
     */
    fun collectSignals(adapterClasses: Set<Class<out T>>) {
        // Keeps an RTB configuration when any one of its seven adapter slots is in the given set.
        // For example, a configuration whose only slot in the set is bannerAdAdapter is still
        // kept.
        val rtbConfigurations = ProviderRegistry.activeProviderConfigurations
            .filterIsInstance<RtbProviderConfiguration>()
            .filter { c ->
                listOf(c.bannerAdAdapter, c.nativeAdAdapter, c.nativeSimpleAdAdapter, c.combinedAdAdapter,
                    c.rewardedAdAdapter, c.videoAdAdapter, c.interstitialAdAdapter).any { it in adapterClasses }
            }
        // A failure during collection is replaced by an empty Bundle, so the task gets a result
        // rather than the exception.
        val bundle = runCatching { ProviderRegistry.collectRtbBundle(context, rtbConfigurations) }.getOrElse { Bundle() }
        signalsBundle.task.trySetResult(bundle)
    }

    /** Drops what the picker holds once its mediator is released: pending timeout, queued ads, listeners. */
    fun release() {
        mainHandler.cancel()
        adQueue.clear()
        eventListener = null
        mediationListener = null
    }

    internal fun sendMediationLog(event: String, error: GfpError?) {
        // The event name is lowercased and prefixed. For example, TRIED_TO_PICK_ADAPTER is logged
        // as mediationProcessor.tried_to_pick_adapter. productType here is the property and may be
        // null.
        InternalGfpSdk.logEvent(
            "mediationProcessor.${event.lowercase()}",
            mutableMapOf<String, Any?>(
                "productType" to productType?.value,
                "adUnitId" to adParam.adUnitId
            ).apply {
                if (adCallResTime != 0L) {
                    put("adCallResTime", adCallResTime)
                }
                error?.let {
                    put("errorCode", it.errorCode)
                    put("errorSubCode", it.errorSubCode)
                    put("errorMessage", it.errorMessage)
                }
            }
        )
    }

    /**
     * Records the error and calls onMediationFailed without dispatching any tracking event.
     */
    internal fun notifyError(error: GfpError) {
        recordEvent("OCCURRED_MEDIATION_ERROR", error)
        mediationListener?.onMediationFailed(error)
    }

    /**
     * Sends the same event to three sinks in order: the SDK log, eventLog and eventListener.
     */
    private fun recordEvent(event: String, error: GfpError?) {
        sendMediationLog(event, error)
        val info = RequestFailedEvent(event, error)
        eventLog.add(info)
        eventListener?.onStateChanged(info)
    }

    /**
     * Captures the eventListener value at the time the dispatcher is built. Changing eventListener
     * later does not reach a dispatcher that already exists.
     */
    class ReporterHolder(
        val reporter: AdStateListener?
    ) : TrackingDispatcher.TrackingListener

    private object ProviderMatcher {
        fun matches(
            c: Class<*>,
            renderType: RenderType,
            creativeType: CreativeType2,
            productType: AdProductType
        ): Boolean {
            // A class matches only when its annotation lists both the render type and the creative
            // type and its product type is equal. A class with no annotation never matches.
            return ProviderRegistry.getProviderAnnotation(c)?.let {
                renderType in it.renderType &&
                    creativeType in it.creativeType &&
                    it.productType == productType
            } ?: false
        }
    }

    companion object {
        private val TAG = AdMediationPicker::class.java.simpleName
        const val DEFAULT_STATE = 0

        /**
         * Recomputed on every access as the union, from both configuration lists, of each provider
         * type's non-null c2sRenderType.
         */
        val c2sRenderTypes: Set<RenderType>
            @JvmStatic
            get() = ProviderRegistry.providerConfigurations
                .plus(ProviderRegistry.activeProviderConfigurations)
                .mapNotNull { configuration -> configuration.providerType.c2sRenderType }
                .toSet()
    }
}
