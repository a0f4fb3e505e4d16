package ads2

import ads.AdAdapterListener
import ads.AdCallResponseHandler
import ads.AdStateListener
import ads.NamedEvent
import ads.RequestTimeoutHandler
import android.content.Context
import androidx.appcompat.widget.i_2
import app.deferred.DeferredUtils
import app.state.MiscUtils
import bridge.AdBridge
import callbacks.IndexedCallback
import com.naver.ads.NasLogger
import com.naver.ads.deferred.CancellationTokenSource
import com.naver.ads.network.CallerState
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.A_2
import com.naver.gfpsdk.internal.C_2
import com.naver.gfpsdk.internal.i0_2
import com.naver.gfpsdk.internal.m1_2
import com.naver.gfpsdk.internal.`z0$d`
import com.naver.gfpsdk.provider.GfpAdAdapter
import tasks.IndexedTask

abstract class AdMediator<ADAPTER : GfpAdAdapter, CONTROLLER>(context: Context, adParam: AdParam) : AdAdapterListener<ADAPTER>, AdStateListener, BannerAdListener {
    /**
     * This runs before mediation is built below, because Kotlin runs initializers in declaration
     * order. A_2.d is called only while A_2.d is false.
     */
    init {
        if (!A_2.d) {
            A_2.d(context, null)
        }
    }

    val context: Context = context
    val mediation = C_2<ADAPTER>(context, adParam)


    var adViewLoadable: CONTROLLER? = null
    val adapterHolder: i_2 = i_2(this)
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
     * Repeats the first two resets of cancel(), on mediation.c and mediation.d.
     */
    override fun onAdLoaded(loaded: LoadedAd) {
        val mediation = mediation
        mediation.c.clear()
        mediation.d.b()
    }

    override fun onAdMetaChanged(newExtras: Map<String, String>) {
    }

    override fun onAdMuted() {
    }

    override fun onAdSizeChanged(adSize: GfpBannerAdSize) {
    }

    override fun onMediationCancelled() {

    }

    override fun onAdInfoReceived(event: NamedEvent) {
        events.add(event)
    }

    /**
     * events is reset and adViewLoadable stored before any check. A failed check therefore still
     * leaves this as mediation.r and mediation.m.
     */
    fun request(adapterClasses: Set<Class<out ADAPTER>>, adViewLoadable: CONTROLLER) {
        events.clear()
        this.adViewLoadable = adViewLoadable
        val mediation = mediation
        mediation.r = this
        val productType = productType()
        val timeout = requestTimeout()
        try {
            mediation.m = this
            mediation.j = productType
            // An empty set fails at once with GFP_NOT_REGISTERED_PROVIDER. mediation.e gets the
            // error, and no task is submitted and nothing is logged.
            if (adapterClasses.isEmpty()) {
                throw i0_2(
                    "There is no adapter available.",
                    GfpErrorType.INTERNAL_ERROR,
                    "GFP_NOT_REGISTERED_PROVIDER"
                )
            }
            mediation.k = adapterClasses
            mediation.l = C_2.g()
            mediation.n = System.currentTimeMillis()
        } catch (exception: i0_2) {
            NasLogger.a_2.f("C", exception.message)
            mediation.e(exception.a())
            return
        }
        // mediation.d.a receives the timeout and handler before either task is submitted.
        val timeoutHandler = RequestTimeoutHandler(mediation)
        mediation.d.a(timeout, timeoutHandler)
        // IndexedTask 3 gets the same adapterClasses that are stored in mediation.k above.
        DeferredUtils.submit(IndexedTask(3, mediation, adapterClasses))
        A_2.e(
            "mediationProcessor.request",
            mapOf(
                "productType" to productType.a(),
                "adapterClasses" to adapterClasses.joinToString(",", transform = `z0$d`.a),
                "adUnitId" to mediation.b.getAdUnitId(),
                "requestTimeoutMillis" to timeout,
            )
        )
        // The handler gets adapterClasses too. IndexedCallback 10 runs it with mediation.i once
        // task 2 completes.
        val responseHandler = AdCallResponseHandler(mediation, adapterClasses)
        val caller = mediation.i
        MiscUtils.onComplete(
            DeferredUtils.submit(IndexedTask(2, caller, responseHandler)),
            IndexedCallback(10, responseHandler, caller)
        )
    }

    /**
     * The bridge is cleared and dropped before mediation.h(), so no bridge is kept past release.
     */
    fun release() {
        val adapterHolder = adapterHolder
        (adapterHolder.P as AdBridge?)?.clear()
        adapterHolder.P = null
        mediation.h()
    }

    /**
     * Cancellation work runs only while mediation.i.d is not FINISHED. The resets after it always
     * run, so calling cancel again just resets again.
     */
    fun cancel() {
        val mediation = mediation
        A_2.e(
            "mediationProcessor.cancel",
            mapOf(
                "productType" to mediation.j?.a(),
                "adUnitId" to mediation.b.getAdUnitId(),
                "adCallResTime" to mediation.q,
            )
        )
        if (CallerState.FINISHED != mediation.i.d) {
            val tokenSource: CancellationTokenSource = mediation.g
            // The flag is set under tokenSource.a before the runnables run.
            if (!tokenSource.c) {
                synchronized(tokenSource.a) {
                    tokenSource.c = true
                    for (runnable in tokenSource.b as ArrayList<Runnable>) {
                        runnable.run()
                    }
                }
            }
            // This must run before mediation.m is set to null below.
            mediation.m?.onMediationCancelled()
        }
        mediation.c.clear()
        mediation.d.b()
        mediation.e.clear()
        mediation.r = null
        mediation.m = null
        mediation.o = null
        mediation.p = null
        val adapterHolder = adapterHolder
        (adapterHolder.P as AdBridge?)?.clear()
        adapterHolder.P = null
    }

    /**
     * cancel() runs first, so mediation is reset before onLoadFailed sees the error.
     */
    fun onFailedToMediate(error: GfpError) {
        NasLogger.a_2.b(
            "AdMediator",
            "onFailedToMediate: code[%d] subCode[%s] message[%s]",
            error.R,
            error.O,
            error.P
        )
        cancel()
        onLoadFailed(error)
    }

    /**
     * Read once per request() and logged there.
     */
    abstract fun productType(): m1_2

    /**
     * Passed to mediation.d.a and logged as requestTimeoutMillis.
     */
    abstract fun requestTimeout(): Long

    abstract fun onLoadFailed(error: GfpError)
}
