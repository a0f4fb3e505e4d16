/*
 * Accepts one ad request at a time, parses its VAST source, and on success gives each loaded
 * listener its own AdsManagerImpl over the parsed ads. A second request and any parse failure are
 * reported to the error listeners instead. release clears the request flag and drops all
 * listeners, which allows a new request. Both listener lists are copy-on-write, so every
 * notification loop runs over a snapshot of the listeners taken when it starts.
 */
package com.naver.ads.internal.video

import android.content.Context
import android.net.Uri
import com.naver.ads.internal.video.display.AdDisplayContainer
import vast.VastListener
import vast.VastWrapperAd
import com.naver.ads.internal.video.vast.VastDocument
import ads.video.player.AdErrorListener
import ads.video.player.VideoAdsLoader
import ads.video.player.VideoAdsLoader.AdsLoadedListener
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedVast
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class VideoAdsLoaderImpl(
    private val context: Context,
    private val adDisplayContainer: AdDisplayContainer,
) : VideoAdsLoader {
    // Only one request is accepted until the loader is released.
    private val requested = AtomicBoolean(false)

    private val adErrorListeners = CopyOnWriteArrayList<AdErrorListener>()
    private val adsLoadedListeners = CopyOnWriteArrayList<AdsLoadedListener>()

    override fun addAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    fun removeAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    override fun addAdsLoadedListener(adsLoadedListener: AdsLoadedListener) {
        adsLoadedListeners.add(adsLoadedListener)
    }

    fun removeAdsLoadedListener(adsLoadedListener: AdsLoadedListener) {
        adsLoadedListeners.remove(adsLoadedListener)
    }

    override fun requestAds(adsRequest: VideoAdsRequest) {
        // compareAndSet lets exactly one caller through until release; every later call falls
        // through to the error branch below.
        if (requested.compareAndSet(false, true)) {
            // The when has a single branch, so a source that is not a VastRequestSource starts no
            // parsing and sends no callback.
            when (val requestSource = adsRequest.source) {
                is VastRequestSource -> {
                    parseVast(adsRequest, requestSource)
                }
            }
        } else {
            // The error goes only to error listeners; the first request keeps running.
            val adLoadError = VideoAdLoadError(
                errorCode = VideoAdErrorCode.FAILED_TO_REQUEST_ADS,
                message = "Already requested via VideoAdsLoader",
            )
            adErrorListeners.forEach { listener ->
                listener.onAdError(adLoadError)
            }
        }
    }

    override fun release() {
        requested.set(false)
        adErrorListeners.clear()
        adsLoadedListeners.clear()
    }

    private fun parseVast(adsRequest: VideoAdsRequest, requestSource: VastRequestSource) {
        VastParser().parse(
            source = requestSource,
            options = adsRequest,
            listener = object : VastListener {
                override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                    // One queue state is built per response and shared by every manager created
                    // below, while each loaded listener receives a separate manager.
                    val adsState = QueuedAdsState(adsRequest, resolvedVast.ads)
                    adsLoadedListeners.forEach { listener ->
                        listener.onAdsLoaded(
                            AdsManagerImpl(context, adsState, adsRequest, adDisplayContainer)
                        )
                    }
                }

                override fun onFailedToParse(error: VideoAdLoadError, extensions: List<Any>) {
                    adErrorListeners.forEach { listener ->
                        listener.onAdError(error)
                    }
                }

                // Fetch progress and the raw parsed document are not used here; only the final
                // resolved result and parse failures are acted on.
                override fun onFetched(uri: Uri, wrapperDepth: Int, elapsed: Long) {}

                override fun onFetching(
                    uri: Uri,
                    wrapperDepth: Int,
                    wrapper: VastWrapperAd?,
                ) {
                }

                override fun onParsedRawVast(rawVast: VastDocument, wrapperUri: Uri?, wrapperDepth: Int) {}
            }
        )
    }
}
