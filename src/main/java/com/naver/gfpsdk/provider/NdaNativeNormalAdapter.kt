/*
 * Adapter that requests a normal native ad. doRequestAd starts resolving the ad from the adapter's
 * ad info, options and autoplay config, and reports the request right away. When the resolve task
 * finishes, the adapter keeps the ad, registers itself for its error and event callbacks, and
 * prepares the API with itself as the callback. Resolve failures become load errors, and later
 * errors pass through with a warning log. Muted, clicked and lazy-render-failure events go to the
 * base adapter; other events are only logged.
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
import com.naver.gfpsdk.internal.provider.NativeAdRenderingResult as NativeNormalAd
import com.naver.gfpsdk.internal.provider.ProviderEvent
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType.AD_CLICKED
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType.AD_MUTED
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType.LAZY_RENDER_MEDIA_FAILED
import app.deferred.Task
import exceptions.findCause
import preconditions.checkNotNull
import tasks.withDefaultExecutor

@Provider(creativeType = [CreativeType.NATIVE], renderType = [RenderType.NDA_NATIVE_NORMAL])
class NdaNativeNormalAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: TrackingDispatcher,
    extraParameters: Bundle,
) : GfpNativeAdAdapter(
    context,
    adParam,
    ad,
    eventReporter,
    extraParameters
), ProviderEvent.Listener, ErrorListener {

    /**
     * Set only after a successful resolve and cleared by destroy, so it is null both before
     * loading and after teardown.
     */
    private var nativeNormalAd: NativeNormalAd? = null

    override fun hasAdditionalImpressionEvents(): Boolean {
        return true
    }

    override fun doRequestAd() {
        loadAd()
    }

    override fun destroy() {
        super.destroy()
        nativeNormalAd?.destroy()
        nativeNormalAd = null
    }

    private fun loadAd() {
        // The !! on the options and the autoplay config throws at once if either is unset, before
        // any resolve starts. Because the callback runs later, adRequested is reported before the
        // result arrives.
        NativeNormalAd.resolve(context, adInfo, nativeAdOptions!!, autoPlayConfig!!)
            .withDefaultExecutor(this::onAdResolved)

        adRequested()
    }

    private fun onAdResolved(task: Task<NativeNormalAd>) {
        try {
            // A null result throws here, and any exception in this block, including one thrown
            // while preparing, is reported as a load error.
            val nativeNormalAd = task.result.checkNotNull()
            this.nativeNormalAd = nativeNormalAd
            nativeNormalAd.setAdErrorListener(this)
            nativeNormalAd.setAdEventListener(this)
            NdaNativeNormalApi.prepare(nativeAdOptions!!, nativeNormalAd, clickHandler!!, this)
        } catch (e: Exception) {
            // The cause picked by findCause supplies both the code and the message. A
            // NativeAdResolveException gives its own sub type, and any other cause gets
            // GFP_FAILED_TO_RESOLVE.
            val cause = e.findCause(RuntimeExecutionException::class.java)
            val resolveErrorCode =
                cause.let { if (it is NativeAdResolveException) it.errorSubType else "GFP_FAILED_TO_RESOLVE" }
            adError(
                GfpError(
                    resolveErrorCode, GfpErrorType.LOAD_ERROR,
                    cause.message ?: GfpErrorType.LOAD_ERROR.defaultErrorMessage, EventTrackingStatType.ERROR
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
     * Each 1px impression callback is reported to the base adapter as a rendered impression.
     */
    override fun onImpress1px() {
        adRenderedImpression()
    }

    companion object {
        private const val logTag = "NdaNativeNormalAdapter"
    }
}
