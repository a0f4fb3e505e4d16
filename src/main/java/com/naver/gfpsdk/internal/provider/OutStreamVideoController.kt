/*
 * Runs an out-stream video ad inside a native ad's media view: render builds the player view, an
 * ads manager and an optional QoE tracker, and onVideoAdEvent reacts to what the ads manager
 * reports. Playback is steered from two sides: the callbacks object, which acts only while the
 * auto-play behavior is Never, and the SDK hooks onConditionChanged, onPause, restore, onResume
 * and onPlayingChanged. The fields playWhenReady, adProgress, startMuted and shouldMute, with the
 * pendingPause, pauseRequested and resumeRequested flags, carry play state across releases so a
 * later render or resumePlayback continues from the saved point. Control calls go through
 * runWithAdsManagerAndPlayback, so they do nothing before render or after releasePlayback.
 * autoPlayDelayMs caps auto play off Wi-Fi by pausing once the position passes it.
 */
package com.naver.gfpsdk.internal.provider

import ads.Callbacks
import ads.TrackingHelper
import ads.video.player.AdsRenderingOptions
import ads.video.player.AudioFocusManager
import ads.video.player.VideoAdEvent
import ads.video.player.VideoAdPlayer
import ads.video.player.VideoProgressUpdate
import events.EventDispatcher
import events.RewardVideoEvent
import com.naver.ads.internal.video.display.AdDisplayContainer
import android.content.Context
import click.ClickHandler
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.errorlog.NetworkHolder
import com.google.android.gms.internal.measurement.F1_2
import com.naver.ads.NasLogger
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.internal.video.AdsManagerImpl
import com.naver.ads.internal.video.QueuedAdsState
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.AdComponent
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.InternalGfpSdk
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Construction throws IllegalArgumentException unless the resolved ad's media type is VIDEO, a
 * "main_video" request and video resource exist, and the resolved VAST holds a linear SelectedAd.
 */
class OutStreamVideoController(
    resolvedAd: ResolvedAd2,
    private val videoOptions: GfpNativeVideoOptions,
    private val autoPlayConfig: AutoPlayConfig
) : BaseRichMediaProvider(
    resolvedAd,
    videoOptions.autoPlayBehaviorProvider,
    autoPlayConfig
) {
    /**
     * Dividing by a Float gives a fractional ratio, e.g. 640 by 360 gives about 1.778; -1 when
     * either dimension is zero or negative.
     */
    override val aspectRatio: Float
        get() = selectedAd.let { ad ->
            if (ad.linearWidth > 0 && ad.linearHeight > 0) {
                ad.linearWidth / ad.linearHeight.toFloat()
            } else {
                -1f
            }
        }

    /**
     * Null until render has created playback, and again after releasePlayback.
     */
    override val audioFocusManager: AudioFocusManager?
        get() = playback?.player?.audioFocusManager

    /**
     * Null when the "main_blur_video_thumbnail_image" asset is missing or carries no drawable.
     */
    override val blurBackground: Drawable?
        get() = blurThumbnailImage?.imageValue?.drawable

    override val mediaType: GfpMediaType
        get() = GfpMediaType.VIDEO

    override val callbacks: Callbacks = object : Callbacks {
        // Saves mute state, clears the player position, releases the player and pauses the
        // manager; pauseRequested makes the next pause or play rebuild playback through
        // resumePlayback instead of a plain pause or resume.
        override fun stop() {
            runIfMutable("stop") {
                runWithAdsManagerAndPlayback { adsManager, playback ->
                    pauseRequested.set(true)
                    shouldMute = playback.isEnded()
                    playback.playWhenReady = false
                    playback.player.run {
                        playback.muted = isMuted()
                        playback.adProgress = VideoProgressUpdate.UNSET
                        release()
                    }
                    adsManager.pause()
                }
            }
        }

        // UNSET whenever no playback exists.
        override val adProgress: VideoProgressUpdate
            get() = playback?.currentAdProgress() ?: VideoProgressUpdate.UNSET

        // Caches the player's mute state on playback; before render it falls back to startMuted,
        // the SDK default or the last saved state.
        override fun isMuted(): Boolean {
            return playback?.run {
                player.isMuted().also {
                    muted = it
                }
            } ?: startMuted
        }

        override val isPlaying: Boolean
            get() = playback?.player?.isPlaying() ?: false

        // compareAndSet consumes the flag left by stop, so only the first call after stop rebuilds
        // the player with playWhenReady false; later calls just pause.
        override fun pause() {
            runIfMutable("pause") {
                runWithAdsManagerAndPlayback { adsManager, playback ->
                    if (pauseRequested.compareAndSet(true, false)) {
                        playback.resumePlayback(adsManager, playWhenReady = false)
                    } else {
                        shouldMute = playback.isEnded()
                        adsManager.pause()
                    }
                }
            }
        }

        // Three cases: after stop, rebuild and play only if isAutoPlayControlledBySdk() is false;
        // after the end, rewind to 0 when an ad item is loaded and resume; otherwise resume only
        // if the SDK does not control auto play.
        override fun play() {
            runIfMutable("play") {
                runWithAdsManagerAndPlayback { adsManager, playback ->
                    if (pauseRequested.compareAndSet(true, false)) {
                        val shouldResume = !isAutoPlayControlledBySdk()
                        playback.resumePlayback(adsManager, playWhenReady = shouldResume)
                    } else if (playback.isEnded()) {
                        playback.run {
                            if (adItem != null) {
                                player.seekTo(0L)
                            }
                        }
                        adsManager.resume()
                    } else if (!isAutoPlayControlledBySdk()) {
                        adsManager.resume()
                    }
                }
            }
        }

        // Ignored when there is no playback or no ad item loaded yet.
        override fun seekTo(positionMillis: Long) {
            runIfMutable("seekTo") {
                playback?.run {
                    if (adItem != null) {
                        player.seekTo(positionMillis)
                    }
                }
            }
        }

        // Keeps the flag on playback as well as on the player, so the next isMuted call reads the
        // same value.
        override fun mute(mute: Boolean) {
            runIfMutable("mute") {
                playback?.run {
                    this.muted = mute
                    player.mute(mute)
                }
            }
        }

        // Needs both manager and playback; nothing is dispatched when the manager has no current
        // controller view.
        override fun dispatchUserActivationEvent(playerEvent: RewardVideoEvent) {
            runIfMutable("dispatchUserActivationPlayerEvent") {
                runWithAdsManagerAndPlayback { adsManager, _ ->
                    adsManager.currentAdControllerView?.let { EventDispatcher.dispatch(it, playerEvent) }
                }
            }
        }

        override fun setCallbacks(callbacks: Callbacks.Callback) {
            this@OutStreamVideoController.videoCallbacks = callbacks
        }

        // Manual playback control is only allowed when auto play is disabled; otherwise the call is logged and ignored
        private fun runIfMutable(methodName: String, action: () -> Unit) {
            // True only for AutoPlayBehavior.Never; every other behavior logs a warning and drops
            // the call.
            val muble = currentAutoPlayBehavior() == GfpNativeVideoOptions.AutoPlayBehavior.Never
            when {
                muble -> action()

                else -> {
                    NasLogger.w(
                        "GfpNativeVideoController",
                        "GfpNativeVideoController.$methodName() can only be muted when GfpNativeVideoOptions.autoPlayBehavior is set to AutoPlayBehavior.None"
                    )
                }
            }
        }
    }

    /**
     * Runs only for LeftApplicationBehaviorAware behaviors; a null forcePlayWhenReady falls back
     * to the saved playWhenReady.
     */
    override fun restore(forcePlayWhenReady: Boolean?) {
        runWithAutoPlayBySdk { options ->
            val shouldAutoPlay = forcePlayWhenReady ?: playWhenReady
            when (options.leftApplicationBehavior) {
                GfpNativeVideoOptions.LeftApplicationBehavior.USE_PAUSE_RESUME -> {
                    if (shouldAutoPlay)  {
                        // The SDK hold is cleared before resuming. onResume() still resumes
                        // only when playWhenReady is true.
                        pendingPause.set(false)
                        onResume()
                    }
                }

                GfpNativeVideoOptions.LeftApplicationBehavior.USE_SUSPEND_RESTORE -> {
                    // onPause released playback in this mode, so it is rebuilt here with
                    // the chosen play state.
                    runWithAdsManagerAndPlayback { adsManager, playback ->
                        playback.resumePlayback(adsManager, shouldAutoPlay)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * The delay is recomputed first because it depends on the new behavior, e.g. it becomes
     * Int.MAX_VALUE when leaving Always.
     */
    override fun onConditionChanged(
        previous: GfpNativeVideoOptions.AutoPlayBehavior,
        current: GfpNativeVideoOptions.AutoPlayBehavior
    ) {
        updateAutoPlayDelay()
        if (isAutoPlayEnabled(currentAutoPlayBehavior())) {
            playWhenReady = true
            // Holds the ad for the SDK. render() then starts with play-when-ready false until
            // restore clears the hold.
            pendingPause.compareAndSet(false, true)
        } else {
            pendingPause.set(false)
            onPlayingChanged(!playWhenReady)
        }
    }

    /**
     * Resumes only when the saved playWhenReady is true, so a user pause is not undone.
     */
    override fun onResume() {
        runWithAdsManagerAndPlayback { adsManager, _ ->
            if (playWhenReady) {
                adsManager.resume()
            }
        }
    }

    /**
     * Set by render; cleared by destroy, and playback and adsManager also by releasePlayback.
     */
    private var videoView: OutStreamVideoView? = null
    private var playback: OutStreamVideoAdPlayback? = null
    private var adsManager: VideoAdPlayer? = null
    private var videoCallbacks: Callbacks.Callback? = null
    /**
     * Both "main_video" lookups throw if the asset is missing.
     */
    private val mainVideoRequest: VideoAdsRequest = requireNotNull(resolvedAd.getVideoAdsRequest("main_video"))
    private val resolvedMainVideo: VideoResource = requireNotNull(resolvedAd.getVideoResource("main_video"))
    private val thumbnailImage: ImageResource? = resolvedAd.getImageResource("main_video_thumbnail_image")
    private val blurThumbnailImage: ImageResource? = resolvedAd.getImageResource("main_blur_video_thumbnail_image")

    /**
     * Passed to startPlayback as the back buffer duration.
     */
    private val mediaQuality: Int = videoOptions.backBufferDurationMillis

    /**
     * The options' factory wins; otherwise the default control view factory is used.
     */
    private val viewGroupSettings: ResolvedAdViewGroup.Factory = videoOptions.adOverlayViewFactory
        ?: OutStreamControlView.Factory()

    /**
     * Exact class comparison, so a subclass of OutStreamClickableControlView.Factory yields false.
     */
    private val isExternalViewGroup: Boolean =
        viewGroupSettings.javaClass == OutStreamClickableControlView.Factory::class.java

    /**
     * Int.MAX_VALUE means no limit; AD_PROGRESS compares the current position against it.
     */
    private var autoPlayDelayMs = Int.MAX_VALUE
    /**
     * Set by RESUME_CLICKED or when the limit first pauses playback; while true
     * updateAutoPlayDelay yields Int.MAX_VALUE.
     */
    private val resumeRequested: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by stop and consumed by the next pause or play.
     */
    private val pauseRequested: AtomicBoolean = AtomicBoolean(false)

    /**
     * Overwritten in init from the current auto-play behavior.
     */
    private var playWhenReady: Boolean = mainVideoRequest.adWillAutoPlay
    /**
     * Saved position passed to startPlayback so a new render continues; reset to UNSET on
     * COMPLETED.
     */
    private var adProgress = VideoProgressUpdate.UNSET
    private var startMuted: Boolean = InternalGfpSdk.sdkProperties.startMuted
    /**
     * Whether playback had ended when state was last saved; passed to startPlayback.
     */
    private var shouldMute = false

    // Used for qoe tracking
    var qoeTracker: QoeEventTracker? = null

    /**
     * Replaced by the loaded ad on LOADED.
     */
    private var selectedAd: SelectedAd

    init {
        val mediaType = resolvedAd.getMediaType()
        require(mediaType == AdComponent.MediaType.VIDEO) { "Invalid media type. $mediaType" }
        updateAutoPlayDelay()
        playWhenReady = isAutoPlayEnabled(currentAutoPlayBehavior())
        // Takes the first linear SelectedAd; throws if there is none.
        selectedAd = requireNotNull(
            resolvedMainVideo.resolvedVast.ads.filterIsInstance<SelectedAd>().firstOrNull { it.isLinear }
        )
    }

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderer.RenderCallback
    ) {
        super.render(context, renderingOptions, callback)
        // Drops any manager and playback from an earlier render before a new one is built.
        releasePlayback()
        val mediaView = renderingOptions.mediaView

        OutStreamVideoView(context, isExternalViewGroup).apply outer@{
            playback.apply {
                setBackgroundColor(Color.TRANSPARENT)
                mediaView.removeAllViews()
                mediaView.addView(this@outer)

                ProviderHelper.applyCacheSize()

                // An SDK hold from onConditionChanged or onPause forces a paused start regardless
                // of the saved playWhenReady.
                val willPlayWhenReady = if (pendingPause.get()) false else this@OutStreamVideoController.playWhenReady
                val willPlayMuted = startMuted
                // Copies the main request, replacing only the auto-play and muted flags.
                val adsRequest = mainVideoRequest.run {
                    VideoAdsRequest(
                        source = source,
                        adWillAutoPlay = willPlayWhenReady,
                        adWillPlayMuted = willPlayMuted,
                        allowMultipleAds = allowMultipleAds,
                        maxRedirects = maxRedirects,
                        vastLoadTimeout = vastLoadTimeout,
                        inStreamAd = inStreamAd,
                        contentProgressProvider = contentProgressProvider,
                        contentDuration = contentDuration,
                        contentUrl = contentUrl,
                        useVideoClicksTag = useVideoClicksTag,
                        extra = extra
                    )
                }
                updateAutoPlayNotice(
                    autoPlayDelayMs,
                    this@OutStreamVideoController.adProgress.currentTimeMillis,
                    willPlayWhenReady
                )

                val backgroundDrawable = thumbnailImage?.imageValue?.drawable
                // Starts from the saved position; the thumbnail drawable, null without the asset,
                // shows while buffering.
                startPlayback(
                    adsRequest,
                    this@OutStreamVideoController.adProgress,
                    backBufferDurationMillis = mediaQuality,
                    bufferingOrThumbnailVisibleOption = OutStreamVideoAdPlayback.ThumbnailOption.Thumbnail(backgroundDrawable),
                    shouldMute
                )
                this@OutStreamVideoController.videoView = this@outer
                this@OutStreamVideoController.playback = this@apply

                // Same ratio rule as the aspectRatio getter, applied to the view.
                this@OutStreamVideoController.selectedAd.run {
                    val adRatio = if (linearWidth > 0 && linearHeight > 0) {
                        linearWidth / linearHeight.toFloat()
                    } else {
                        -1f
                    }
                    setAspectRatio(adRatio)
                }

                // Initialize qoe tracker
                videoOptions.qoeTrackingInfo?.let { qoeTrackingInfo ->
                    val duration = runCatching {
                        selectedAd.creatives.filterIsInstance<ResolvedLinear>().first().duration
                    }.getOrElse { 0L }

                    this@OutStreamVideoController.qoeTracker = QoeEventTracker(qoeTrackingInfo, duration)
                }

                val resolvedVast = resolvedMainVideo.resolvedVast
                val progressProvider = this.progressProvider
                val uiElementViewManager = AdDisplayContainer(adContainer, progressProvider, null)
                // The queued state holds every ad of the resolved VAST, not only selectedAd.
                val queuedAdsState = QueuedAdsState(adsRequest, resolvedVast.ads)
                val adsManager = AdsManagerImpl(
                    context,
                    queuedAdsState,
                    adsRequest,
                    uiElementViewManager
                )
                this@OutStreamVideoController.adsManager = adsManager

                // Errors release playback and are reported through onAdError.
                adsManager.addAdErrorListener {
                    onVideoAdError(it)
                }
                adsManager.addAdEventListener {
                    onVideoAdEvent(adsManager, context, it)
                }
                // Without a click handler, ClickHandler.Default is used.
                val adsRenderingOptions = AdsRenderingOptions(
                    adOverlayViewFactory = viewGroupSettings,
                    adClickHandler = clickHandler ?: ClickHandler.Default
                )
                adsManager.initialize(adsRenderingOptions)
            }
        }
        // Called right after initialize, not on LOADED.
        onRenderingCompleted()
    }

    /**
     * Playback is released before the error is reported; the error code's name becomes the
     * GfpError code and a default message covers a null one.
     */
    private fun onVideoAdError(adError: VideoAdError) {
        NasLogger.w(LOG_TAG, "adError. $adError")
        releasePlayback()
        onAdError(
            GfpError(
                adError.errorCode.name,
                GfpErrorType.NATIVE_RENDERING_ERROR,
                adError.message ?: "Failed to render Out stream video ad.",
                EventTrackingStatType.ERROR
            )
        )
    }

    private fun onVideoAdEvent(adsManager: VideoAdPlayer, context: Context, adEvent: VideoAdEvent) {
        val adItem = adEvent.ad
        val adEventType = adEvent.type
        when (adEventType) {
            // start() runs even when the event carries no ad.
            VideoAdEventType.LOADED -> {
                if (adItem != null) {
                    selectedAd = adItem
                    this.playback?.setAspectRatio(aspectRatio)
                }
                this.adsManager?.start()
            }

            VideoAdEventType.AD_PROGRESS -> {
                // Recomputed each tick so a network change takes effect, e.g. timeInSeconds 10 on
                // cellular gives 10000 ms; at 10001 ms with resumeRequested false the flag is set
                // and the manager paused once, and later ticks skip the pause.
                updateAutoPlayDelay()
                val progress = adsManager.adProgress
                runWithAdsManagerAndPlayback { adsManager, playback ->
                    val currentMs = progress.currentTimeMillis

                    // Also copies the player's playWhenReady onto playback.
                    videoView!!.updateAutoPlayNotice(
                        playbackRestrictionMillis = autoPlayDelayMs,
                        currentTimeMillis = currentMs,
                        playWhenReady = playback.player.getPlayWhenReady().also { playback.playWhenReady = it }
                    )
                    if (currentMs > autoPlayDelayMs && resumeRequested.compareAndSet(false, true)) {
                        adsManager.pause()
                    }
                }

                qoeTracker?.onVideoProgress(progress)
            }

            VideoAdEventType.STARTED,
            VideoAdEventType.RESUMED -> {
                qoeTracker?.startTracking()
            }

            VideoAdEventType.PAUSED -> {
                qoeTracker?.sendPauseEvent()
            }
            // Saves position and mute state and marks playback as not wanted, so later renders and
            // onResume stay paused.
            VideoAdEventType.PAUSE_CLICKED -> {
                runWithAdsManagerAndPlayback { adsManager, playback ->
                    this@OutStreamVideoController.adProgress = playback.currentAdProgress()
                    this@OutStreamVideoController.playback?.let { it.muted = it.player.isMuted() } // update mute status
                    this@OutStreamVideoController.startMuted = playback.muted
                    this@OutStreamVideoController.playWhenReady = false
                    this@OutStreamVideoController.shouldMute = playback.isEnded()
                }
            }
            // resumeRequested lifts the delay, so the limit does not pause again after a user
            // resume.
            VideoAdEventType.RESUME_CLICKED -> {
                playWhenReady = true
                resumeRequested.set(true)
                updateAutoPlayDelay()
            }

            VideoAdEventType.REWIND_CLICKED -> {
                playWhenReady = true
            }

            VideoAdEventType.AD_CLICKED -> {
                onAdClicked()
            }

            // Fallback click through the "main_video" extra asset's template; trackers are sent
            // and the click reported only when the handler returns true.
            VideoAdEventType.AD_CLICKED_BUT_NOT_WORK -> {
                val extra = resolvedAd.getExtraAsset("main_video")
                val link = extra?.resolvedTemplate
                if (link != null) {
                    val clickUrls = F1_2.nonBlankUrls(link.curl, link.furl)
                    if (clickHandler?.handleClick(context, *clickUrls.toTypedArray()) == true) {
                        TrackingHelper.sendTrackers(link.trackers)
                        onAdClicked()
                    }
                }
            }

            // Clearing the position makes the next render start without a saved position.
            VideoAdEventType.COMPLETED -> {
                playWhenReady = false
                adProgress = VideoProgressUpdate.UNSET
                qoeTracker?.sendCompleteEvent()
            }
            else -> Unit
        }
    }

    /**
     * Exhaustive over Always and Never, so a behavior type outside these two would not compile
     * here.
     */
    private fun isAutoPlayEnabled(behavior: GfpNativeVideoOptions.AutoPlayBehavior): Boolean {
        return when (behavior) {
            is GfpNativeVideoOptions.AutoPlayBehavior.Always -> true
            is GfpNativeVideoOptions.AutoPlayBehavior.Never -> false
        }
    }

    /**
     * When forced, the player's playWhenReady is copied to both playback and controller before
     * state is saved; the manager is paused only when playWhenReady is true, and that flag stays
     * true so onResume can resume.
     */
    override fun onPlayingChanged(isForced: Boolean) {
        runWithAdsManagerAndPlayback { adsManager, playback ->
            if (isForced) {
                playback.player.getPlayWhenReady().also {
                    playback.playWhenReady = it
                    this@OutStreamVideoController.playWhenReady = it
                }
            }

            adProgress = playback.currentAdProgress()
            playback.muted = playback.player.isMuted()
            startMuted = playback.muted
            shouldMute = playback.isEnded()
            if (playWhenReady) {
                adsManager.pause()
            }
        }
    }

    /**
     * USE_PAUSE_RESUME holds and pauses with state saved; USE_SUSPEND_RESTORE saves state and
     * releases playback, which restore rebuilds.
     */
    override fun onPause() {
        runWithAutoPlayBySdk { options ->
            when (options.leftApplicationBehavior) {
                GfpNativeVideoOptions.LeftApplicationBehavior.USE_PAUSE_RESUME -> {
                    pendingPause.set(true)
                    onPlayingChanged(true)
                }

                GfpNativeVideoOptions.LeftApplicationBehavior.USE_SUSPEND_RESTORE -> {
                    runWithAdsManagerAndPlayback { adsManager, playback ->
                        adProgress = playback.currentAdProgress()
                        playback.muted = playback.player.isMuted()
                        startMuted = playback.muted
                        shouldMute = playback.isEnded()
                        playback.releasePlayback(adsManager)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Does nothing for behaviors that are not LeftApplicationBehaviorAware.
     */
    private fun runWithAutoPlayBySdk(
        action: (GfpNativeVideoOptions.AutoPlayBehavior.LeftApplicationBehaviorAware) -> Unit
    ) {
        val behavior = currentAutoPlayBehavior()
        when (behavior) {
            is GfpNativeVideoOptions.AutoPlayBehavior.LeftApplicationBehaviorAware ->
                action(behavior)
            else -> Unit
        }
    }

    /**
     * Copies the fields to locals so both smart-cast to non-null; does nothing before render or
     * after release.
     */
    private fun runWithAdsManagerAndPlayback(
        action: (VideoAdPlayer, OutStreamVideoAdPlayback) -> Unit,
    ) {
        val adsManager = adsManager
        val playback = playback
        if (adsManager != null && playback != null) {
            action(adsManager, playback)
        }
    }

    fun currentAutoPlayBehavior(): GfpNativeVideoOptions.AutoPlayBehavior {
        return videoOptions.run {
            // A provider without a behavior gets the options' default, Always.
            autoPlayBehaviorProvider.autoPlayBehavior ?: GfpNativeVideoOptions.AutoPlayBehavior.Always()
        }
    }

    // Limits the auto play time on networks other than Wi-Fi
    fun updateAutoPlayDelay() {
        // Int.MAX_VALUE when the behavior is not Always, after a resume request, or on Wi-Fi, with
        // the network type read under NetworkHolder.LOCK; otherwise seconds times 1000, e.g. 5
        // gives 5000.
        val timeDelay = if (currentAutoPlayBehavior() !is GfpNativeVideoOptions.AutoPlayBehavior.Always ||
            resumeRequested.get() ||
            synchronized(NetworkHolder.LOCK) { NetworkHolder.networkType } == NetworkType.NETWORK_TYPE_WIFI
        ) {
            Int.MAX_VALUE
        } else {
            val autoPlayInSeconds = autoPlayConfig.timeInSeconds
            if (autoPlayInSeconds != Int.MAX_VALUE) {
                autoPlayInSeconds * 1000
            } else Int.MAX_VALUE
        }
        autoPlayDelayMs = timeDelay
    }

    /**
     * Resets playback before destroying the manager; videoView stays until destroy.
     */
    fun releasePlayback() {
        playback?.resetPlayback()
        playback = null
        adsManager?.destroy()
        adsManager = null
    }

    /**
     * Beyond releasePlayback, also drops the view and releases the QoE tracker.
     */
    override fun destroy() {
        super.destroy()
        releasePlayback()
        videoView = null
        playback = null
        qoeTracker?.release()
        qoeTracker = null
    }

    private companion object {
        const val LOG_TAG = "n1"
    }
}
