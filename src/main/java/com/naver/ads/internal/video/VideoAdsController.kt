/*
 * Drives out-stream video ads: it asks a loader for ads, keeps the player the loader returns,
 * starts that player on LOADED and tears it down when all ads complete. The playback view and
 * display container stay for the controller's lifetime, while the player in adsManager is replaced
 * on each new request. pause, resume, restore and suspend only forward to the current player or
 * playback, and do nothing before a player has loaded.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.naver.ads.NasLogger
import com.naver.ads.internal.video.display.AdDisplayContainer
import ads.video.player.AdErrorListener
import ads.video.player.AdsRenderingOptions
import ads.video.player.VideoAdEvent
import ads.video.player.VideoAdEvent.VideoAdEventListener
import ads.video.player.VideoAdPlayer
import ads.video.player.VideoAdsLoader
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.OutStreamVideoAdPlayback

internal class VideoAdsController(
    context: Context,
    @JvmField val adPlayback: OutStreamVideoAdPlayback,
    companionAdSlot: CompanionAdSlot?,
    private val adErrorListener: AdErrorListener?,
    private val adEventListener: VideoAdEventListener?
) {
    /**
     * Set only in onAdsManagerLoaded, and cleared on destroy, on a new request and after
     * ALL_ADS_COMPLETED.
     */
    var adsManager: VideoAdPlayer? = null
        private set

    private val adDisplayContainer: AdDisplayContainer = AdDisplayContainer(adPlayback.adContainer, adPlayback.progressProvider, companionAdSlot)

    private var renderSettings: AdsRenderingOptions? = null

    private val adsLoader: VideoAdsLoader = VideoAdsLoaderImpl(context, adDisplayContainer)

    private val adsLoadedListener = VideoAdsLoader.AdsLoadedListener { adsController ->
        onAdsManagerLoaded(adsController)
    }

    init {
        adErrorListener?.let { adsLoader.addAdErrorListener(adErrorListener) }
        adsLoader.addAdErrorListener(AdErrorListener { logAdError(it) })
        adsLoader.addAdsLoadedListener(adsLoadedListener)
    }

    fun requestAndPlayAds(adsRequest: VideoAdsRequest) = requestAndPlayAds(adsRequest, null)

    /**
     * renderSettings is stored before the request because onAdsManagerLoaded reads it when the
     * loader replies.
     */
    fun requestAndPlayAds(adsRequest: VideoAdsRequest, adsRenderingSettings: AdsRenderingOptions?) {
        adPlayback.startPlayback(adsRequest)
        renderSettings = adsRenderingSettings
        // Any earlier player is destroyed and the loader released before the new request.
        // Listeners are then registered on the loader again, so the coming reply still reaches
        // onAdsManagerLoaded.
        adsManager?.let {
            it.destroy()
            adsManager = null
            adsLoader.release()
            registerLoaderListeners()
        }
        adsLoader.requestAds(adsRequest)
    }

    fun destroy() {
        adPlayback.resetPlayback()
        adsManager?.destroy()
        adsManager = null
        // Unlike the other teardown paths, this one does not register the loader listeners again.
        adsLoader.release()
    }

    fun pause() {
        adsManager?.pause()
    }

    fun restore() {
        adsManager?.let { adPlayback.resumePlayback(it, null) }
    }

    fun resume() {
        adsManager?.resume()
    }

    fun suspend() {
        adsManager?.let { videoAdsManager: VideoAdPlayer -> adPlayback.releasePlayback(videoAdsManager) }
    }

    private fun registerLoaderListeners() {
        adErrorListener?.let { adsLoader.addAdErrorListener(it) }
        adsLoader.addAdErrorListener(AdErrorListener { logAdError(it) })
        adsLoader.addAdsLoadedListener(adsLoadedListener)
    }

    private fun onAdsManagerLoaded(adsManager: VideoAdPlayer) {
        this.adsManager = adsManager
        adErrorListener?.let { this.adsManager!!.addAdErrorListener(it) }
        adsManager.addAdErrorListener(AdErrorListener { logAdErrorEvent(it) })
        adEventListener?.let { this.adsManager!!.addAdEventListener(it) }
        // Starts the player on LOADED and skips on AD_CLOSE_REQUESTED. On ALL_ADS_COMPLETED it
        // destroys the player and resets the loader the same way requestAndPlayAds does.
        adsManager.addAdEventListener { videoAdEvent: VideoAdEvent ->
            when (videoAdEvent.type) {
                VideoAdEventType.LOADED -> {
                    this.adsManager?.start()
                }

                VideoAdEventType.AD_CLOSE_REQUESTED -> {
                    this.adsManager?.skip()
                }

                VideoAdEventType.ALL_ADS_COMPLETED -> {
                    this.adsManager?.destroy()
                    this@VideoAdsController.adsManager =
                        null
                    adsLoader.release()
                    registerLoaderListeners()
                }

                else -> {}
            }
        }
        // Called only after every listener is attached. Without stored settings, a default
        // AdsRenderingOptions is used.
        adsManager.initialize(this.renderSettings ?: AdsRenderingOptions())
    }

    companion object {
        private val LOG_TAG = VideoAdsController::class.java.simpleName
        private fun logAdError(videoAdError: VideoAdError) {
            NasLogger.Logger.warn(LOG_TAG, videoAdError.message + "Ad Error: ")
        }

        private fun logAdErrorEvent(videoAdError: VideoAdError) {
            NasLogger.Logger.warn(LOG_TAG, videoAdError.message + "Ad Error: ")
        }
    }
}
