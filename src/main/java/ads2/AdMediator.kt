package ads2

import ads.AdAdapterListener
import ads.AdCallResponseHandler
import ads.AdStateListener
import ads.NamedEvent
import ads.RequestTimeoutHandler
import android.content.Context
import mediation.AdapterHolder
import com.naver.ads.deferred.DeferredExecutors
import mediation.AdapterBridge as AdBridge
import com.naver.ads.NasLogger
import com.naver.ads.deferred.CancellationTokenSource
import com.naver.ads.network.CallerState
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.GfpSdk
import com.naver.gfpsdk.internal.AdMediationPicker
import com.naver.gfpsdk.internal.AdException
import com.naver.gfpsdk.internal.AdProductType
import com.naver.gfpsdk.provider.GfpAdAdapter

abstract class AdMediator<ADAPTER : GfpAdAdapter, CONTROLLER>(context: Context, adParam: AdParam) : AdAdapterListener<ADAPTER>, AdStateListener, BannerAdListener {
    /**
     * This runs before mediation is built below, because Kotlin runs initializers in declaration
     * order. GfpSdk.initialize is called only while GfpSdk.initializing is false.
     */
    init {
        if (!GfpSdk.initializing) {
            GfpSdk.initialize(context, null)
        }
    }

    val context: Context = context
    val mediation = AdMediationPicker<ADAPTER>(context, adParam)


    var adViewLoadable: CONTROLLER? = null
    @JvmField
    val adapterHolder: AdapterHolder = AdapterHolder(this)
    /**
     * Holds the NamedEvents seen since the last request(). request() empties it.
     */
    val events = ArrayList<Any>()

    override fun onAdClicked() {
    }

    override fun onAdClosed() {
    }

    override fun onAdError(adError: GfpError) {
    }

    override fun onAdImpression() {

    }

    /**
     * Repeats the first two resets of cancel(), on mediation.adQueue and mediation.mainHandler.
     */
    override fun onAdLoaded(loaded: LoadableAd) {
        mediation.adQueue.clear()
        mediation.mainHandler.cancel()
    }

    override fun onAdMetaChanged(newExtras: Map<String, String>) {
    }

    override fun onAdMuted() {
    }

    override fun onAdSizeChanged(adSize: GfpBannerAdSize) {
    }

    override fun onMediationCancelled() {

    }

    override fun onAdStarted() {
    }

    override fun onStateStarted() {
    }

    override fun onStateFinished() {
    }

    override fun onAdCompleted() {
    }

    /**
     * The picker hands over the adapter it picked; the subclass bridges it to its view.
     */
    override fun onAdLoaded(adapter: ADAPTER) {
        attachAdapter(adapter)
    }

    override fun onMediationFailed(error: GfpError) {
        onFailedToMediate(error)
    }

    /**
     * The picked ad could not get an adapter; the picker goes on with the next ad of the response.
     */
    override fun onErrorDuringAdapterPick(error: GfpError) {
        mediation.pick()
    }

    abstract fun attachAdapter(adapter: ADAPTER)

    override fun onAdInfoReceived(event: NamedEvent) {
        events.add(event)
    }

    /**
     * events is reset and adViewLoadable stored before any check. A failed check therefore still
     * leaves this as mediation.eventListener and mediation.mediationListener.
     */
    fun request(adapterClasses: Set<Class<out ADAPTER>>, adViewLoadable: CONTROLLER) {
        events.clear()
        this.adViewLoadable = adViewLoadable
        mediation.eventListener = this
        val productType = productType()
        val timeout = requestTimeout()
        try {
            mediation.mediationListener = this
            mediation.productType = productType
            // An empty set fails at once with GFP_NOT_REGISTERED_PROVIDER. mediation.notifyError gets the
            // error, and no task is submitted and nothing is logged.
            if (adapterClasses.isEmpty()) {
                throw AdException(
                    "There is no adapter available.",
                    GfpErrorType.INTERNAL_ERROR,
                    "GFP_NOT_REGISTERED_PROVIDER"
                )
            }
            mediation.adapterClasses = adapterClasses
            mediation.blockedRenderTypes = AdMediationPicker.c2sRenderTypes
            mediation.pendingTimeout = System.currentTimeMillis()
        } catch (exception: AdException) {
            NasLogger.logger.error("C", exception.message)
            mediation.notifyError(exception.error)
            return
        }
        // mediation.mainHandler.schedule receives the timeout and handler before either task is submitted.
        val timeoutHandler = RequestTimeoutHandler(mediation)
        mediation.mainHandler.schedule(timeout, timeoutHandler)
        // The signal collection gets the same adapterClasses that are stored in mediation.adapterClasses above.
        DeferredExecutors.backgroundExecutor.value.execute { mediation.collectSignals(adapterClasses) }
        GfpSdk.logEvent(
            "mediationProcessor.request",
            mapOf(
                "productType" to productType.value,
                "adapterClasses" to adapterClasses.joinToString(",") { it.simpleName },
                "adUnitId" to mediation.adParam.adUnitId,
                "requestTimeoutMillis" to timeout,
            )
        )
        // The handler gets adapterClasses too. It hears the ad call's outcome on the main thread once
        // the call completes.
        val responseHandler = AdCallResponseHandler(mediation, adapterClasses)
        val caller = mediation.signalsCollector
        caller.enqueue(responseHandler)
    }

    /**
     * request() under the name the ad loaders call (their key set is untyped).
     */
    @Suppress("UNCHECKED_CAST")
    fun requestAd(adapterClasses: Set<*>, adViewLoadable: CONTROLLER) =
        request(adapterClasses as Set<Class<out ADAPTER>>, adViewLoadable)

    /** release() under the name the ad loaders call. */
    fun destroy() = release()

    /**
     * The bridge is cleared and dropped before mediation.release(), so no bridge is kept past
     * release.
     */
    fun release() {
        (adapterHolder.bridge as AdBridge<*, *>?)?.clear()
        adapterHolder.bridge = null
        mediation.release()
    }

    /**
     * Cancellation work runs only while mediation.signalsCollector.state is not FINISHED. The resets after it always
     * run, so calling cancel again just resets again.
     */
    fun cancel() {
        GfpSdk.logEvent(
            "mediationProcessor.cancel",
            mapOf(
                "productType" to mediation.productType?.value,
                "adUnitId" to mediation.adParam.adUnitId,
                "adCallResTime" to mediation.adCallResTime,
            )
        )
        if (CallerState.FINISHED != mediation.signalsCollector.state) {
            val tokenSource: CancellationTokenSource = mediation.cancellationTokenSource
            // The flag is set under tokenSource.lock before the runnables run.
            if (!tokenSource.cancelled) {
                synchronized(tokenSource.lock) {
                    tokenSource.cancelled = true
                    for (runnable in tokenSource.callbacks) {
                        runnable.run()
                    }
                }
            }
            // This must run before mediation.mediationListener is set to null below.
            mediation.mediationListener?.onMediationCancelled()
        }
        mediation.adQueue.clear()
        mediation.mainHandler.cancel()
        mediation.eventLog.clear()
        mediation.eventListener = null
        mediation.mediationListener = null
        mediation.adInfo = null
        mediation.eventTracker = null
        (adapterHolder.bridge as AdBridge<*, *>?)?.clear()
        adapterHolder.bridge = null
    }

    /**
     * cancel() runs first, so mediation is reset before onLoadFailed sees the error.
     */
    fun onFailedToMediate(error: GfpError) {
        NasLogger.logger.debug(
            "AdMediator",
            "onFailedToMediate: code[%d] subCode[%s] message[%s]",
            error.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        cancel()
        onLoadFailed(error)
    }

    /**
     * Read once per request() and logged there.
     */
    abstract fun productType(): AdProductType

    /**
     * Passed to mediation.mainHandler.schedule and logged as requestTimeoutMillis.
     */
    abstract fun requestTimeout(): Long

    abstract fun onLoadFailed(error: GfpError)
}
