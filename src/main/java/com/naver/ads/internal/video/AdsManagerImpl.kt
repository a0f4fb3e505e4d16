/*
 * Exposes player controls over a session controller that plays the resolved ads, and relays the
 * controller's error and event callbacks to every listener added here, in the order they were
 * added. The manager passes itself to the controller as its event listener during initialize, so
 * the relaying only begins after that call. Calls must go initialize, then start; calling start
 * first reports a play error instead. destroy clears all listeners, resets the controller and
 * clears the started flag, so initialize can run again afterwards.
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
import ads.video.player.VideoProgressUpdate
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.vast.ResolvedAd
import java.util.concurrent.atomic.AtomicBoolean

internal class AdsManagerImpl(
    context: Context,
    adsScheduler: VideoAdLoader,
    private val request: VideoAdsRequest,
    adDisplayContainer: AdDisplayContainer,
) : VideoAdPlayer, VideoAdSessionController.AdEventListener {
    /**
     * Built eagerly in the constructor; every playback control, progress query and view lookup
     * below delegates to it.
     */
    private val controller =
        VideoAdSessionController(context, adsScheduler, request, adDisplayContainer)

    /**
     * Set by the first successful initialize and cleared by destroy; it blocks a repeated
     * initialize and gates start.
     */
    private val started = AtomicBoolean(false)

    private val adErrorListeners = mutableListOf<AdErrorListener>()
    private val adEventListeners = mutableListOf<VideoAdEventListener>()

    /**
     * Only getAdProgress reads this; initialize clears it again after a destroy.
     */
    private var destroyed = false

    /**
     * Also used by initialize and start to report usage errors, so those errors reach the same
     * listeners as the controller's own errors.
     */
    override fun onAdError(adError: VideoAdError) {
        adErrorListeners.forEach { listener -> listener.onAdError(adError) }
    }

    override fun onEvent(adEvent: VideoAdEvent) {
        adEventListeners.forEach { wrapperListener -> wrapperListener.onVideoAdEvent(adEvent) }
    }

    override fun addAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.add(adErrorListener)
    }

    override fun addAdEventListener(adEventListener: VideoAdEventListener) {
        adEventListeners.add(adEventListener)
    }

    override fun destroy() {
        // Listeners are cleared here, so anyone still interested must register again before a
        // later initialize.
        destroyed = true
        started.set(false)
        adErrorListeners.clear()
        adEventListeners.clear()
        controller.reset()
    }

    override fun getAdProgress(): VideoProgressUpdate {
        // After destroy, progress reads as UNSET until initialize is called again.
        if (destroyed) {
            return VideoProgressUpdate.UNSET
        }
        return controller.getPlaybackState()
    }

    fun getCurrentAd(): ResolvedAd? = controller.getCurrentAd()

    override fun getCurrentAdControllerView(): ResolvedAdViewGroup? =
        controller.getAdViewGroup()

    fun getCurrentCompanionAdControllerView(): ResolvedCompanionAdViewGroup? {
        return controller.getCompanionViewGroup()
    }

    override fun initialize(adsRenderingOptions: AdsRenderingOptions) {
        // In-stream ads need a content progress provider. Without one, the error goes to listeners
        // and started stays false, so a later start also reports a play error.
        if (request.inStreamAd && request.contentProgressProvider == null) {
            onAdError(
                VideoAdLoadError(
                    errorCode = VideoAdErrorCode.PLAYLIST_NO_CONTENT_TRACKING,
                    message = "ContentProgressProvider was not configured."
                )
            )
            return
        }

        destroyed = false
        // Only the first call since creation or the last destroy reaches the controller; any later
        // call only logs a warning.
        if (started.compareAndSet(false, true)) {
            controller.initialize(adsRenderingOptions, this)
        } else {
            NasLogger.warn(LOG_TAG, "initialize() can only be called once.")
        }
    }

    override fun pause() {
        controller.pauseAd()
    }

    fun removeAdErrorListener(adErrorListener: AdErrorListener) {
        adErrorListeners.remove(adErrorListener)
    }

    fun removeAdEventListener(adEventListener: VideoAdEventListener) {
        adEventListeners.remove(adEventListener)
    }

    override fun resume() {
        controller.resumeAd()
    }

    fun rewind() {
        controller.rewindAd()
    }

    override fun skip() {
        controller.skipAd()
    }

    override fun start() {
        // Only the started flag is checked here, not destroyed.
        if (!started.get()) {
            onAdError(
                VideoAdPlayError(
                    errorCode = VideoAdErrorCode.VIDEO_PLAY_ERROR,
                    message = "Invalid usage of the API. Should call initialize before calling start."
                )
            )
            return
        }
        controller.startAd()
    }

    companion object {
        private const val LOG_TAG = "m1"
    }
}
