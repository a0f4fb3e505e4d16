/*
 * Renders a linear VAST video ad full screen with an optional end-card companion, and reports
 * impression, start, reward-complete and close events to the render callback. The constructor
 * takes the resolved VAST, the ads request and the first linear SelectedAd from the resolved ad.
 * render then builds the playback view, end-card container and loading icon, creates an ads
 * manager wired to the two inner listeners, and starts playback. Progress events update the shared
 * fields elapsedTime, savedProgress, completed and skipped, which decide when the spinner hides,
 * when the complete event fires and how a later render resumes. release tears down the views,
 * tracker and player.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.naver.ads.NasLogger
import com.naver.ads.internal.ViewabilityTrackerImpl
import com.naver.ads.internal.video.AdsManagerImpl
import com.naver.ads.internal.video.CompanionAdSlotImpl
import com.naver.ads.internal.video.QueuedAdsState
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.SelectedAd
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.provider.AdRenderer.RenderCallback
import com.naver.gfpsdk.internal.provider.BaseRichMediaProvider
import com.naver.gfpsdk.internal.provider.MediaRenderingOptions
import com.naver.gfpsdk.internal.provider.OutStreamVideoView
import com.naver.gfpsdk.internal.provider.ProviderEvent
import com.naver.gfpsdk.internal.provider.ProviderHelper
import com.naver.gfpsdk.internal.provider.ResolvedAd2
import click.ClickHandler
import measurement.ViewabilityMeasurementConfig
import ads.video.player.AdErrorListener
import ads.video.player.AdsRenderingOptions
import ads.video.player.AudioFocusManager
import ads.video.player.VideoAdEvent
import ads.video.player.VideoAdPlayer
import ads.video.player.VideoProgressUpdate
import com.naver.ads.internal.video.display.AdDisplayContainer
import viewability.ViewabilityTracker
import java.util.concurrent.atomic.AtomicBoolean

class FullScreenVideoRenderer(resolvedAd: ResolvedAd2) :
    BaseRichMediaProvider(resolvedAd) {

    override val mediaType: GfpMediaType
        get() = GfpMediaType.VIDEO

    val resolvedVast: ResolvedVast
    val adsRequest: VideoAdsRequest
    var hasCompanion: Boolean
    /**
     * Guards the FULL_SCREEN_AD_COMPLETE event so tryCompleteAd sends it at most once per
     * renderer.
     */
    val rewardCompleted = AtomicBoolean(false)

    var videoAd: VideoAdPlayer? = null
    var playback: OutStreamVideoAdPlayback? = null
    var playbackContainer: OutStreamVideoView? = null
    var endCardContainer: RelativeLayout? = null
    var loadingIcon: ImageView? = null
    var loadingAnimation: Animation? = null

    var viewabilityTracker: ViewabilityTracker? = null
    var companionSlot: CompanionAdSlot? = null
    /**
     * Set from the ad's duration on every positive progress event, and passed as the third
     * VideoProgressUpdate argument when a paused ad is rendered again.
     */
    var savedProgress: Long = 0L
    /**
     * Last positive playback position in milliseconds; reward checks compare against it and the
     * close event reports it.
     */
    var elapsedTime: Long = 0L
    private var selectedAd: SelectedAd? = null
    var rendered: Boolean = false
    /**
     * Set by pause. It switches render to the resume path, suppresses a second start event, and
     * makes a completed ad be skipped once loading ends.
     */
    var skipped: Boolean = false
    var completed: Boolean = false

    init {
        // Each of these checkNotNull calls throws IllegalStateException, so construction fails
        // when the main video resource, its request or a linear SelectedAd is missing.
        resolvedVast = checkNotNull(resolvedAd.getVideoResource("main_video")?.resolvedVast) { "resolved vast is null" }
        adsRequest = checkNotNull(resolvedAd.getVideoAdsRequest("main_video")) { "video ads request is null" }
        selectedAd = checkNotNull(resolvedVast.resolvedAds.filterIsInstance<SelectedAd>().firstOrNull { it.isLinear }) { "selectedAd was null" }
        // True only when the selected ad carries at least one ResolvedCompanion creative;
        // onPlaybackComplete uses it to decide whether to hide the video for the end card.
        hasCompanion = selectedAd?.creatives?.filterIsInstance<ResolvedCompanion>()?.isNotEmpty() == true
    }

    // Spins the loading icon for the whole load timeout plus a margin.
    fun createLoadingAnimation(): Animation {
        // With a 5000 ms load timeout the duration is 7000 ms and the end angle is 360 * 7000 /
        // 1000 = 2520 degrees, which is one turn per second.
        val duration = adsRequest.vastLoadTimeout + 2000L
        return RotateAnimation(
            0f, 360f * duration / 1000L,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = duration
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    }

    override val audioFocusManager: AudioFocusManager?
        get() = playback?.player?.audioFocusManager

    override val aspectRatio: Float get() {
        // Returns 0 with no selected ad and -1 when either linear dimension is unknown; render
        // applies only positive ratios. For example, 1280 x 720 gives about 1.78.
        val ad = selectedAd ?: return 0f
        return if (ad.linearWidth > 0 && ad.linearHeight > 0) {
            ad.linearWidth.toFloat() / ad.linearHeight.toFloat()
        } else -1f
    }

    /**
     * Clears children before dropping each view reference, so the next render builds fresh views.
     * The playback is reset before the player is destroyed.
     */
    fun release() {
        loadingIcon = null
        endCardContainer?.removeAllViews()
        endCardContainer = null
        playbackContainer?.removeAllViews()
        playbackContainer = null
        viewabilityTracker?.stop()
        loadingAnimation?.cancel()
        playback?.resetPlayback()
        videoAd?.destroy()
        videoAd = null
        companionSlot = null
        playback = null
        releaseObservation()
    }

    override fun pause() {
        if (!completed) {
            // The cast holds because render only ever creates a ViewabilityTrackerImpl.
            viewabilityTracker?.let { (it as ViewabilityTrackerImpl).pause(false) }
            videoAd?.pause()
        }
        // Set even after completion; the next forward progress event then skips the ad.
        skipped = true
    }

    fun resume() {
        // Once playback has completed, neither the player nor the tracker is resumed.
        if (!completed) {
            videoAd?.resume()
            viewabilityTracker?.resume(false)
        }
    }

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: RenderCallback,
    ) {
        super.render(context, renderingOptions, callback)
        // Detach views left over from a previous rendering.
        runCatching {
            (playbackContainer?.parent as? ViewGroup)?.removeAllViews()
            (endCardContainer?.parent as? ViewGroup)?.removeAllViews()
            (loadingIcon?.parent as? ViewGroup)?.removeAllViews()
            videoAd?.destroy()
        }
        // Any exception in this block, including the checkNotNull failures in createVideoAd,
        // becomes a REWARDED_RENDERING_ERROR. onRenderingCompleted still runs afterwards either
        // way.
        runCatching {
            playbackContainer = OutStreamVideoView(context).apply {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            playback = playbackContainer?.playback
            endCardContainer = RelativeLayout(context)
            loadingIcon = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_loading_icon_size),
                    context.resources.getDimensionPixelSize(R.dimen.gfp__ad__reward_video_loading_icon_size)
                ).apply { gravity = Gravity.CENTER }
                setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.gfp__ad__reward_video_icon_loading, null))
            }
            // Zero and -1 from aspectRatio are filtered out, leaving the playback's own sizing.
            aspectRatio.takeIf { it > 0 }?.let { playback?.setAspectRatio(it) }
            ProviderHelper.applyCacheSize()

            // On resume, no new viewability tracker is created; the existing one is resumed below.
            if (skipped) {
                // Continue from the progress saved before the ad was paused.
                playback?.startPlayback(adsRequest, VideoProgressUpdate(elapsedTime, -1, savedProgress))
            } else {
                playback?.startPlayback(adsRequest)

                viewabilityTracker = playback?.let {
                    // The measurement callback reports the impression event through this render's
                    // callback.
                    val config = ViewabilityMeasurementConfig(50, 1000L) { _, _ ->
                        NasLogger.d("FullScreenVideoRenderer", "viewable impression")
                        callback.onAdEvent(createAdEvent(ProviderEvent.ProviderEventType.FULL_SCREEN_AD_IMPRESSION))
                    }
                    ViewabilityTrackerImpl(it).apply { addConfig(config) }
                }
            }

            // Must follow the creation of endCardContainer and playback, because createVideoAd
            // builds the companion slot and display container from them.
            videoAd = createVideoAd(renderingOptions.clickHandler)
            // Later children draw on top by default, so the loading icon sits above the end card,
            // which sits above the video.
            renderingOptions.mediaView.apply {
                removeAllViews()
                addView(playbackContainer)
                addView(endCardContainer)
                addView(loadingIcon)
            }

            viewabilityTracker?.resume(false)
            videoAd?.start()
        }.onFailure { e ->
            onAdError(
                GfpError(
                    "GFP_INTERNAL_ERROR",
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "Fail to render. (${e.message})}",
                    EventTrackingStatType.ERROR
                )
            )
        }.onSuccess {
            // rendered has to be true first, because updateLoadingState returns early otherwise.
            rendered = true
            updateLoadingState(isLoading = true)

            if (!skipped) {
                callback.onAdEvent(createAdEvent(ProviderEvent.ProviderEventType.FULL_SCREEN_AD_START))
            }
        }
        onRenderingCompleted()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        playback?.dispatchConfigurationChanged(newConfig)
        endCardContainer?.dispatchConfigurationChanged(newConfig)
    }

    /**
     * Called with true on the COMPLETED event, which forces the reward. It is called with false
     * from progress handling when the companion slot fills early, so the normal reward rule
     * applies.
     */
    fun onPlaybackComplete(isOnComplete: Boolean) {
        tryCompleteAd(isOnComplete)
        completed = true
        playback?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        endCardContainer?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        // When a companion exists and the shared FullScreenAd flag is not set, the playback is
        // released and hidden so the end card is shown in its place.
        if (hasCompanion && !FullScreenAd.companionSkipped.get()) {
            videoAd?.let {
                playback?.releasePlayback(it)
            }
            playback?.isGone = true
        }
    }

    /**
     * The slot wraps its content inside the given container, allows only end-card rendering, and
     * forwards clicks to onAdClicked.
     */
    fun createEndCardSlot(endCardContainer: ViewGroup): CompanionAdSlot {
        val slot = CompanionAdSlotImpl(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            endCardContainer,
            CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD,
            SystemClock.uptimeMillis(),
        )
        slot.addClickListener { onAdClicked() }
        return slot
    }

    fun createVideoAd(clickHandler: ClickHandler): VideoAdPlayer {
        endCardContainer?.let {
            companionSlot = createEndCardSlot(it)
        }

        // Throws if the activity reference is gone; render's runCatching turns that into a
        // rendering error.
        val baseContext = FullScreenAd.activityRef?.get()?.baseContext
        checkNotNull(baseContext) { "activity was null" }

        val defaultOptions = AdsRenderingOptions()
        val videoAdsManager = AdsManagerImpl(
            baseContext,
            QueuedAdsState(adsRequest, resolvedVast.resolvedAds),
            adsRequest,
            checkNotNull(playback?.let { AdDisplayContainer(it.adContainer, it.progressProvider, companionSlot) }) { "video playback is null" }
        )

        videoAdsManager.apply {
            addAdErrorListener(VideoAdErrorListener())
            addAdEventListener(VideoAdEventListener())
        }

        // Every option keeps its default except the load timeout, the two view-group factories and
        // the click handler.
        return videoAdsManager.apply {
            initialize(
                AdsRenderingOptions(
                    defaultOptions.bitrate,
                    defaultOptions.mimeTypes,
                    defaultOptions.allowMultipleAds,
                    adsRequest.extra?.takeIf { it.containsKey("video_load_timeout") }?.getLong("video_load_timeout") ?: defaultOptions.loadTimeout,
                    RewardVideoAdViewGroup.Factory(),
                    RewardVideoCompanionAdViewGroup.Factory(),
                    defaultOptions.webViewFactory,
                    clickHandler,
                    defaultOptions.skipEnabled
                )
            )
        }
    }

    /**
     * Grants when the threshold lies in 1..elapsedTime inclusive. With a 30000 threshold, elapsed
     * 29500 is false and 30000 is true; null, zero or negative thresholds never grant.
     */
    internal fun isRewardGranted(rewardedTimeMills: Long?): Boolean {
        return rewardedTimeMills != null && (1 <= rewardedTimeMills && rewardedTimeMills <= elapsedTime)
    }

    // Sends the complete event at most once, as soon as the reward condition is met.
    fun tryCompleteAd(isForceToComplete: Boolean = false) {
        if (rewardCompleted.get()) return
        // Checks a forced completion first, then the request's reward_grant extra, then the ad's
        // full duration. For example, with no usable reward_grant and a 15000 ms ad, the event
        // fires once elapsedTime reaches 15000.
        if (isForceToComplete || isRewardGranted(adsRequest.extra?.getLong("reward_grant")) || isRewardGranted(videoAd?.adProgress?.durationTimeMillis)) {
            rewardCompleted.set(true)
            callback?.onAdEvent(createAdEvent(ProviderEvent.ProviderEventType.FULL_SCREEN_AD_COMPLETE))
        }
    }

    /**
     * Reports elapsed playback in milliseconds as a string; nothing is torn down here.
     */
    fun sendCloseEvent() {
        callback?.onAdEvent(
            createAdEvent(
                ProviderEvent.ProviderEventType.FULL_SCREEN_AD_CLOSED,
                mapOf(
                    "elapsed_time" to elapsedTime.toString()
                )
            )
        )
    }

    /**
     * Does nothing before the first successful render. The spin animation is created once and
     * reused, and hiding cancels and resets it so the next show restarts from zero.
     */
    fun updateLoadingState(isLoading: Boolean) {
        if (!rendered) return
        if (isLoading) {
            loadingIcon?.isVisible = true
            loadingIcon?.startAnimation(loadingAnimation ?: createLoadingAnimation().also { loadingAnimation = it })
        } else {
            loadingIcon?.clearAnimation()
            loadingIcon?.isGone = true
            loadingAnimation?.cancel()
            loadingAnimation?.reset()
        }
    }

    /**
     * Maps every video error to REWARDED_RENDERING_ERROR, falling back to the type's default
     * message when the error has none.
     */
    inner class VideoAdErrorListener : AdErrorListener {
        override fun onAdError(error: VideoAdError) {
            val errorType = GfpErrorType.REWARDED_RENDERING_ERROR
            this@FullScreenVideoRenderer.onAdError(
                GfpError(
                    "GFP_INTERNAL_ERROR",
                    errorType,
                    error.message ?: errorType.defaultErrorMessage,
                    EventTrackingStatType.ERROR
                )
            )
        }
    }

    inner class VideoAdEventListener : VideoAdEvent.VideoAdEventListener {
        override fun onVideoAdEvent(event: VideoAdEvent) {
            when (event.type) {
                VideoAdEventType.AD_PROGRESS -> {
                    val adProgress = videoAd?.adProgress ?: return
                    val progressTime = adProgress.currentTimeMillis
                    // Non-positive positions are ignored, so elapsedTime never drops back to zero.
                    if (0 >= progressTime) return

                    // Progress moved on, so loading is over.
                    if (elapsedTime < progressTime) {
                        if (loadingIcon?.isVisible == true) {
                            updateLoadingState(isLoading = false)
                            // An ad paused after completion is skipped as soon as it starts moving
                            // again.
                            if (skipped && completed) {
                                videoAd?.skip()
                            }
                        }
                    }
                    elapsedTime = progressTime
                    savedProgress = adProgress.durationTimeMillis

                    if (!completed) {
                        // A filled companion slot before completion ends playback early. The
                        // return skips tryCompleteAd here because onPlaybackComplete already calls
                        // it.
                        if (companionSlot?.isFilled == true) {
                            onPlaybackComplete(false)
                            return
                        }
                    }
                    tryCompleteAd()
                }

                VideoAdEventType.AD_CLICKED -> onAdClicked()
                // A close request only reports the close event; teardown is left to release.
                VideoAdEventType.AD_CLOSE_REQUESTED -> {
                    sendCloseEvent()
                }

                VideoAdEventType.COMPLETED -> {
                    onPlaybackComplete(true)
                }

                else -> return
            }
        }
    }
}
