/*
 * Drives one ad load. start runs only once: it stores the rendering options and then calls the
 * subclass hooks onPrepare and onFetch. Subclasses report back through onAdResolved or onAdError,
 * which wrap the ad and forward it to loadCallback. Changes to state reach stateListener only when
 * the value actually differs, and continueLoading either asks the callback to retry or cancels it
 * and drops it.
 */
package com.naver.ads.internal.video

import ads.video.player.AdsRenderingOptions
import com.naver.ads.internal.video.BaseSelectedAd.CreativeSelectedAd
import com.naver.ads.internal.video.BaseSelectedAd.SuggestedAd
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import java.util.concurrent.atomic.AtomicBoolean
import vast.VastParserContract

internal abstract class VideoAdLoader(
    val adsRequest: VideoAdsRequest,
) {
    interface LoadCallback {
        fun onAdLoaded(ad: CreativeSelectedAd<*>)
        fun onLoadError(ad: SuggestedAd?, error: VideoAdLoadError)
        fun onLoadCancelled()
        fun onRetry()
    }

    interface StateListener {
        fun onStateChanged(state: LoadState)
    }

    enum class LoadState {
        STATE_IDLE, STATE_FETCHING, STATE_FETCHED
    }

    var stateListener: StateListener? = null

    var loadCallback: LoadCallback? = null
    /**
     * Makes start one-shot, so a second call is ignored even when it comes from another thread.
     */
    private val loadStarted = AtomicBoolean(false)
    internal var state: LoadState = LoadState.STATE_IDLE
        set(value) {
            // Assigning the current state again does nothing, so the listener hears about each
            // transition only once.
            if (field != value) {
                field = value

                stateListener?.onStateChanged(value)
            }
        }
    internal var renderingOptions: AdsRenderingOptions = AdsRenderingOptions()

    fun start(adsRenderingOptions: AdsRenderingOptions) {
        if (!loadStarted.compareAndSet(false, true)) {
            return
        }

        // This is set before the hooks run, because onAdResolved later reads bitrate and mimeTypes
        // from renderingOptions.
        renderingOptions = adsRenderingOptions
        onPrepare()
        onFetch()
    }

    fun continueLoading() {
        if (isRetryable()) {
            loadCallback?.onRetry()
        } else {
            // Once the callback has been notified and cleared, later results from onAdResolved or
            // onAdError go nowhere, because both use a null-safe call.
            releaseLoadCallback()
        }
    }

    fun releaseLoadCallback() {
        loadCallback?.onLoadCancelled()
        loadCallback = null
    }

    abstract fun onPrepare()
    abstract fun onFetch()
    abstract fun isActive(): Boolean
    abstract fun isRetryable(): Boolean

    fun onAdResolved(ad: ResolvedAd) {
        // Ads that are already CreativeSelectedAd pass through unchanged; others are built with
        // the bitrate and mime options, and anything thrown is reported as INTERNAL_ERROR through
        // onAdError.
        kotlin.runCatching {
            if (ad is CreativeSelectedAd<*>) ad else BaseSelectedAd.Factory.createWithOptimization(
                ad,
                VastParserContract.Options(renderingOptions.bitrate, renderingOptions.mimeTypes)
            )
        }.onSuccess {
            loadCallback?.onAdLoaded(it)
        }.onFailure {
            onAdError(ad, VideoAdLoadError(VideoAdErrorCode.INTERNAL_ERROR, it))
        }
    }

    fun onAdError(ad: ResolvedAd?, error: VideoAdLoadError) {
        // A null ad gives a null suggested ad, so onLoadError still fires with only the error.
        val suggestedAd = ad?.let {
            BaseSelectedAd.Factory.createSuggestedAd(ad)
        }

        loadCallback?.onLoadError(suggestedAd, error)
    }
}
