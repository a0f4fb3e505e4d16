/*
 * Adapter for simple native ads. doRequestAd starts creating the ad from the ad info and simple-ad
 * options and reports the request at once. When creation finishes, the adapter keeps the ad,
 * registers itself for its errors and events, records its resolve result and prepares the API with
 * itself as the callback. On failure, the resolve result is still taken from a
 * NativeAdResolveException when there is one, and the failure becomes a load error. Muted, clicked
 * and lazy-render-failure events go to the base adapter; other events are only logged.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.CreativeType2 as CreativeType
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.TrackingDispatcher
import com.naver.gfpsdk.internal.provider.ErrorListener
import com.naver.gfpsdk.internal.provider.NativeAdResolveException
import com.naver.gfpsdk.internal.provider.NativeSimpleAd
import com.naver.gfpsdk.internal.provider.ProviderEvent
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType.AD_CLICKED
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType.AD_MUTED
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType.LAZY_RENDER_MEDIA_FAILED
import app.deferred.Task
import exceptions.findCause
import preconditions.checkNotNull
import tasks.withDefaultExecutor

@Provider(creativeType = [CreativeType.NATIVE], renderType = [RenderType.NDA_NATIVE_SIMPLE])
class NdaNativeSimpleAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: TrackingDispatcher,
    extraParameters: Bundle,
) : GfpNativeSimpleAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameters
), ProviderEvent.Listener, ErrorListener {

    /**
     * Null until creation succeeds, and null again after destroy, which destroys the ad after the
     * base adapter's own teardown.
     */
    private var nativeSimpleAd: NativeSimpleAd? = null

    override fun doRequestAd() {
        loadAd()
    }

    override fun destroy() {
        super.destroy()
        nativeSimpleAd?.destroy()
        nativeSimpleAd = null
    }

    private fun loadAd() {
        // The !! on the options throws synchronously if they are unset. Otherwise adRequested runs
        // before the creation callback.
        NativeSimpleAd.create(context, adInfo, nativeSimpleAdOptions!!)
            .withDefaultExecutor(this::onAdResolved)

        adRequested()
    }

    private fun onAdResolved(task: Task<NativeSimpleAd>) {
        try {
            val nativeSimpleAd = task.result.checkNotNull()
            this.nativeSimpleAd = nativeSimpleAd
            nativeSimpleAd.setAdErrorListener(this)
            nativeSimpleAd.setAdEventListener(this)
            // The resolve result is stored before prepare, so it is already set whether prepare
            // reports success or an error.
            adResolveResult = nativeSimpleAd.resolveResult
            NdaNativeSimpleApi.prepare(nativeSimpleAdOptions!!, nativeSimpleAd, clickHandler!!, this)
        } catch (e: Exception) {
            val cause = e.findCause(RuntimeExecutionException::class.java)
            // Only a NativeAdResolveException carries a resolve result and a sub type. For any
            // other cause, adResolveResult is left untouched and the code is
            // GFP_FAILED_TO_RESOLVE.
            val resolveErrorCode = cause.let {
                if (it is NativeAdResolveException) {
                    adResolveResult = it.resolveResult
                    it.errorSubType
                } else "GFP_FAILED_TO_RESOLVE"
            }
            adError(
                GfpError(
                    resolveErrorCode,
                    GfpErrorType.LOAD_ERROR,
                    cause.message ?: GfpErrorType.LOAD_ERROR.defaultErrorMessage,
                    EventTrackingStatType.ERROR
                )
            )
        }
    }

    override fun onAdError(error: GfpError) {
        NasLogger.warn(
            logTag,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode, error.errorSubCode, error.errorMessage
        )
        adError(error)
    }

    override fun onAdEvent(adEvent: ProviderEvent) {
        when (adEvent.type) {
            AD_MUTED -> {
                adMuted()
            }

            AD_CLICKED -> {
                adClicked()
            }

            LAZY_RENDER_MEDIA_FAILED -> {
                lazyRenderMediaFailed()
            }

            else -> {
                NasLogger.debug(logTag, "Do not handle event: ${adEvent.type.name}")
            }
        }
    }

    /**
     * The start-tracking callback is passed straight on to the base adapter's startTrackingView.
     */
    override fun onStartTrackingView() {
        startTrackingView()
    }

    override fun hasAdditionalImpressionEvents(): Boolean {
        return true
    }

    companion object {
        private const val logTag = "NdaNativeSimpleAdapter"
    }
}
