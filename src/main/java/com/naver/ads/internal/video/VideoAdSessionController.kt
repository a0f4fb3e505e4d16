/*
 * Runs a session of selected video ads: the loader pushes ads through onAdLoaded into a queue, and
 * startAd, playNextAd or a progress tick takes the first queued ad whose break offset matches the
 * content position. That ad is bound to the ad view, the companion view and the playback holder.
 * Player callbacks change the state, and each state change refreshes progress; a 100 ms repeating
 * timer keeps refreshing while playing and reveals the skip control. Errors go through
 * forwardError, which logs and advances, asks content to resume, or reports a fatal error.
 * initialize registers with the loader and starts it, and reset undoes everything; both timers
 * post to the main looper.
 */
package com.naver.ads.internal.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.naver.ads.NasLogger
import com.naver.ads.internal.video.media.LinearMediaInfo
import ads.video.player.AdsRenderingOptions
import ads.video.player.VideoAdEvent
import ads.video.player.VideoProgressUpdate
import com.naver.ads.internal.video.display.AdDisplayContainer
import uielement.AdEventProvider
import events.CompanionEvent
import com.naver.ads.internal.video.player.ContentEvent
import com.naver.ads.internal.video.player.NonLinearEvent
import videoplayer.ProgressProvider as PlaybackHolder
import events.RewardVideoEvent as UserActionEvent
import click.ClickHandler
import com.naver.ads.internal.video.util.RepeatingTimer
import util.HandlerTimer as Timer2
import com.naver.ads.video.VideoAdError
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.player.UiElementViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.SelectedAd
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

// Video ad playback controller
internal class VideoAdSessionController(
    private val context: Context,
    private val adsScheduler: VideoAdLoader,
    private val adsRequest: VideoAdsRequest,
    adDisplayContainer: AdDisplayContainer
) : PlaybackHolder.EventListener, VideoAdLoader.LoadCallback {

    /**
     * In-stream requests set this flag; playAd, onLoadCancelled and onRetry emit content pause or
     * resume requests only when it is true.
     */
    private val contentPauseRequired: Boolean = adsRequest.inStreamAd
    private val adContainer: ViewGroup = adDisplayContainer.container
    private val playback: PlaybackHolder = adDisplayContainer.playbackHolder
    private val companionSlot: CompanionAdSlot? = adDisplayContainer.companionSlot

    /**
     * Lets startAd act only once until reset clears it.
     */
    private val adRequested = AtomicBoolean(false)

    /**
     * Every change made through setState triggers updateProgress, so views see each transition.
     */
    private var state: VideoAdState = VideoAdState.STATE_NONE
    private var adViewGroup: ResolvedAdViewGroup? = null
    private var companionViewGroup: ResolvedCompanionAdViewGroup? = null
    /**
     * Null means no ad is bound; load callbacks, onRetry and updateProgress branch on this.
     */
    private var currentAd: BaseSelectedAd.CreativeSelectedAd<*>? = null

    /**
     * Ads from the loader in arrival order; pollPlayableAd removes the first one in its time
     * window and leaves earlier ineligible ones in place.
     */
    private val pendingAds = ArrayList<BaseSelectedAd.CreativeSelectedAd<*>>()

    private var eventListener: AdEventListener? = null
    private var renderingOptions: AdsRenderingOptions = AdsRenderingOptions()

    /**
     * Both timers post here, so timeout and progress callbacks run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutTimer = Timer2(handler)
    /**
     * Runs updateProgress every PROGRESS_INTERVAL_MILLIS between onPlay or onResume and a pause,
     * end or stop.
     */
    private val progressTimer = RepeatingTimer(handler, ::updateProgress, PROGRESS_INTERVAL_MILLIS)

    /**
     * Set once the linear ad passes its skip offset; skipAd consumes it to decide whether to
     * report SKIPPED.
     */
    private val skipShown = AtomicBoolean(false)
    /**
     * Set by onContentComplete; ads with a negative break offset are eligible only after that.
     */
    private val contentCompleted = AtomicBoolean(false)
    /**
     * While true, onAdLoaded holds back the LOADED event; pauseAd and resumeAd toggle it when no
     * linear ad is bound.
     */
    private val loadedPending = AtomicBoolean(false)

    /**
     * Like every playback access in this class, this treats the holder as an
     * OutStreamVideoAdPlayback.Holder.
     */
    private val playbackState: VideoProgressUpdate
        get() = (playback as OutStreamVideoAdPlayback.Holder).playback.currentAdProgress()

    private val clickHandler: ClickHandler
        get() = renderingOptions.clickHandler

    /**
     * Falls back to UNSET when the request has no content progress provider, and isAdInTimeWindow
     * then compares offsets against that.
     */
    private val contentProgress: VideoProgressUpdate
        get() = adsRequest.contentProgressProvider?.currentProgress() ?: VideoProgressUpdate.UNSET

    /**
     * Zero or less disables the media-load timeout in onBuffering.
     */
    private val mediaLoadTimeoutMillis: Long
        get() = renderingOptions.mediaLoadTimeoutMillis

    // --- VideoAdLoader.LoadCallback ---

    override fun onAdLoaded(ad: BaseSelectedAd.CreativeSelectedAd<*>) {
        // The ad is queued first, so the updateProgress call can immediately poll it and start it
        // when no ad is bound, even before startAd.
        pendingAds.add(ad)
        if (!loadedPending.get()) {
            notifyAdEvent(ad, VideoAdEventType.LOADED)
            updateProgress()
        }
    }

    override fun onLoadCancelled() {
        // Acts only when no ad is bound. Content resume is requested only for in-stream sessions
        // whose content has not finished and whose state has left NONE; ALL_ADS_COMPLETED is
        // always sent in this branch.
        if (currentAd == null) {
            if (contentPauseRequired && !contentCompleted.get() && state != VideoAdState.STATE_NONE) {
                notifyListener(null, VideoAdEventType.CONTENT_RESUME_REQUESTED)
            }
            notifyListener(null, VideoAdEventType.ALL_ADS_COMPLETED)
        }
    }

    override fun onLoadError(ad: BaseSelectedAd.SuggestedAd?, error: VideoAdLoadError) {
        // While an ad is playing, a failed load does not interrupt it: the error goes to the
        // suggested ad's tracking, is logged, and the loader is asked to fetch again.
        if (currentAd != null) {
            ad?.sendError(ad.suggestedCreative, mapOf("ERRORCODE" to error.errorCode.code.toString()))
            notifyListener(ad, VideoAdEventType.LOG, buildErrorParams(error))
            adsScheduler.onFetch()
        } else {
            forwardError(ad, error, null)
        }
    }

    // --- PlaybackHolder.PlaybackListener ---

    override fun onPlay(adMediaInfo: LinearMediaInfo) {
        setState(VideoAdState.STATE_PLAYING)
        progressTimer.start()
    }

    override fun onPrepared(adMediaInfo: LinearMediaInfo) {
        // Cancels the timeout that onBuffering scheduled. The state becomes ENDED if the player
        // has already ended; otherwise it stays PAUSED until onPlay.
        timeoutTimer.cancel()
        val playbackEnded = (playback as OutStreamVideoAdPlayback.Holder).playback.isEnded()
        setState(if (playbackEnded) VideoAdState.STATE_ENDED else VideoAdState.STATE_PAUSED)
        notifyAdEvent(currentAd, VideoAdEventType.MEDIA_LOADED)
    }

    override fun onBuffering(adMediaInfo: LinearMediaInfo) {
        // Buffering is shown as STATE_NONE.
        setState(VideoAdState.STATE_NONE)
        if (mediaLoadTimeoutMillis > 0) {
            // For example, with 8000 ms, timeoutMediaLoad fires 8 s later unless onPrepared,
            // pauseAd or stopAd cancels it first.
            timeoutTimer.schedule(mediaLoadTimeoutMillis, ::timeoutMediaLoad)
        }
        notifyAdEvent(currentAd, VideoAdEventType.AD_BUFFERING)
    }

    override fun onPause(adMediaInfo: LinearMediaInfo) {
        setState(VideoAdState.STATE_PAUSED)
        progressTimer.stop()
        notifyAdEvent(currentAd, VideoAdEventType.PAUSED)
    }

    override fun onResume(adMediaInfo: LinearMediaInfo) {
        setState(VideoAdState.STATE_PLAYING)
        progressTimer.start()
        notifyAdEvent(currentAd, VideoAdEventType.RESUMED)
    }

    override fun onMuteChanged(adMediaInfo: LinearMediaInfo, mute: Boolean) {
        notifyAdEvent(currentAd, if (mute) VideoAdEventType.MUTED else VideoAdEventType.UNMUTED)
    }

    override fun onError(adMediaInfo: LinearMediaInfo, error: VideoAdPlayError) {
        // Player errors are handled like load errors, charged to the current creative.
        forwardError(currentAd, error, currentAd?.creative)
    }

    override fun onEnded(adMediaInfo: LinearMediaInfo) {
        progressTimer.stop()
        // With end cards enabled, stopAd tears down playback, keeping a companion that has an end
        // card, before COMPLETED is sent, and showEndCardOrContinue then shows the card or
        // advances. Otherwise the ad stays bound in ENDED.
        if (renderingOptions.showEndCardOnEnd) {
            stopAd()
            notifyAdEvent(currentAd, VideoAdEventType.COMPLETED)
            showEndCardOrContinue()
        } else {
            setState(VideoAdState.STATE_ENDED)
            notifyAdEvent(currentAd, VideoAdEventType.COMPLETED)
        }
    }

    override fun onRetry() {
        // Uses the same resume condition as onLoadCancelled but without the content-completed
        // check.
        if (currentAd == null && contentPauseRequired && state != VideoAdState.STATE_NONE) {
            notifyListener(null, VideoAdEventType.CONTENT_RESUME_REQUESTED)
        }
    }

    // --- PUBLIC: ad control ---

    fun onContentComplete() {
        // Marks content as finished so ads with negative offsets qualify, then tries to advance to
        // one.
        contentCompleted.set(true)
        playNextAd()
    }

    fun reset() {
        // Detaches from the loader first, so load results during teardown no longer reach this
        // controller.
        adsScheduler.loadCallback = null
        // stopAd still sees currentAd here. The player is then released whatever the ad type.
        stopAd()
        (playback as OutStreamVideoAdPlayback.Holder).playback.apply {
            playbackState = VideoAdState.STATE_NONE
            adProgress = VideoProgressUpdate.UNSET
            player.release()
        }
        (playback as OutStreamVideoAdPlayback.Holder).playback.eventListeners.remove(this)

        // Allows startAd to run again.
        adRequested.set(false)
        setState(VideoAdState.STATE_NONE)

        adContainer.removeView(adViewGroup)
        adViewGroup = null

        companionViewGroup?.destroy()
        companionViewGroup = null

        currentAd?.setEventListener(null)
        currentAd = null

        pendingAds.clear()

        eventListener = null
        // Default options also reset the media-load timeout and the click handler.
        renderingOptions = AdsRenderingOptions()

        timeoutTimer.cancel()
        progressTimer.stop()

        skipShown.set(false)
        contentCompleted.set(false)
        loadedPending.set(false)
    }

    fun startAd() {
        // compareAndSet lets only the first call after construction or reset proceed.
        if (!adRequested.compareAndSet(false, true)) return

        if (currentAd != null) {
            NasLogger.e(LOG_TAG, "There is already an ad in play.")
            return
        }

        // If no queued ad is eligible yet, nothing plays now; a later onAdLoaded or progress
        // update may start one.
        pollPlayableAd()?.let { playAd(it) }
    }

    fun pauseAd() {
        // With no linear ad, the first call sets loadedPending so LOADED is held back. The next
        // call clears it and reports the first eligible queued ad. Both timers are cancelled in
        // every branch.
        if (currentAd is LinearAd) {
            (playback as OutStreamVideoAdPlayback.Holder).playback.player.pause()
        } else if (loadedPending.compareAndSet(true, false)) {
            // No linear ad: stop holding back LOADED and report the next playable ad
            findPlayableAd()?.let { notifyAdEvent(it, VideoAdEventType.LOADED) }
        } else {
            loadedPending.set(true)
        }
        timeoutTimer.cancel()
        progressTimer.stop()
    }

    fun resumeAd() {
        if (currentAd is LinearAd) {
            val adPlayback = (playback as OutStreamVideoAdPlayback.Holder).playback
            // An ended player is not restarted; the RESUMED event comes later from onResume.
            if (!adPlayback.isEnded()) adPlayback.player.play()
            return
        }
        // Stop holding back LOADED and report the next playable ad
        if (loadedPending.compareAndSet(true, false)) {
            findPlayableAd()?.let { notifyAdEvent(it, VideoAdEventType.LOADED) }
        }
    }

    fun rewindAd() {
        // Only linear ads can rewind: the ad seeks to zero and playback starts again.
        if (currentAd is LinearAd) {
            (playback as OutStreamVideoAdPlayback.Holder).playback.player.seekTo(0)
            (playback as OutStreamVideoAdPlayback.Holder).playback.player.play()
        }
    }

    fun stopAd() {
        // Setting NONE first pushes a final view update while currentAd is still bound.
        setState(VideoAdState.STATE_NONE)

        // A companion with an end card is kept, so showEndCardOrContinue can still show it.
        if (!hasCompanionEndCard()) {
            companionViewGroup?.destroy()
            companionViewGroup = null
        }
        timeoutTimer.cancel()

        // Progress is reset to UNSET, so the next playAd seeks from UNSET rather than from this
        // ad's position.
        if (currentAd is LinearAd) {
            (playback as OutStreamVideoAdPlayback.Holder).playback.apply {
                playbackState = VideoAdState.STATE_NONE
                adProgress = VideoProgressUpdate.UNSET
                player.stop()
            }
            (playback as OutStreamVideoAdPlayback.Holder).playback.eventListeners.remove(this)
        }
    }

    fun skipAd() {
        stopAd()
        // SKIPPED is reported only if the skip control had been offered; compareAndSet also clears
        // the flag.
        if (skipShown.compareAndSet(true, false)) {
            currentAd?.let { notifyAdEvent(it, VideoAdEventType.SKIPPED) }
        }
        showEndCardOrContinue()
    }

    fun playNextAd() {
        // Detaches the old ad's listener so its later tracking events no longer reach the session
        // listener.
        currentAd?.setEventListener(null)
        currentAd = null
        skipShown.set(false)

        val nextAd = pollPlayableAd()
        // With nothing eligible, the loader is asked to fetch; results return through onAdLoaded
        // or the load error callbacks.
        if (nextAd == null) {
            adsScheduler.onFetch()
        } else {
            playAd(nextAd)
        }
    }

    fun showEndCardOrContinue() {
        // With a companion view, the end-card callback destroys it, reports any failure, and then
        // advances. Without one, the session advances at once.
        companionViewGroup?.let { companion ->
            companion.showEndCardIfHasEndCard { failure ->
                companionViewGroup?.destroy()
                companionViewGroup = null
                if (failure != null) {
                    forwardError(
                        currentAd,
                        VideoAdPlayError(failure.errorCode, "Failed to load companion ad."),
                        failure.companion
                    )
                }
                playNextAd()
            }
        } ?: playNextAd()
    }

    fun timeoutMediaLoad() {
        // Playback stops for any ad, but the timeout error is reported only when the bound ad is
        // linear.
        stopAd()
        val errorMsg = "Media file loading reached a timeout of $mediaLoadTimeoutMillis ms."
        (currentAd as? LinearAd)?.let { ad ->
            forwardError(ad, VideoAdLoadError(VideoAdErrorCode.VAST_MEDIA_LOAD_TIMEOUT, errorMsg), currentAd?.creative)
        }
    }

    private fun updateProgress() {
        // Stays UNSET when no ad is bound.
        var progress: VideoProgressUpdate = VideoProgressUpdate.UNSET

        // With no ad bound, each progress tick also tries to start the first eligible queued ad.
        if (currentAd == null) {
            val nextAd = pollPlayableAd()
            if (nextAd != null) playAd(nextAd)
            currentAd = nextAd
        }

        currentAd?.let { current ->
            when (current) {
                is LinearAd -> {
                    progress = playbackState
                    // For example, with skipOffset 5000, a tick at 5100 ms sets skipShown and
                    // sends SKIPPABLE_STATE_CHANGED once; 5000 ms exactly is not enough, and an
                    // offset of 0 never triggers.
                    if (current.skipOffset > 0 && progress.currentTimeMillis > current.skipOffset && !skipShown.get()) {
                        skipShown.set(true)
                        notifyAdEvent(current, VideoAdEventType.SKIPPABLE_STATE_CHANGED)
                    }
                    notifyAdEvent(current, VideoAdEventType.AD_PROGRESS)
                }
                is NonLinearAdCreative -> {
                    // Non-linear ads follow the content position rather than the player.
                    progress = contentProgress
                }
            }
            // Progress tracking gets the chosen progress on every tick.
            current.trackProgress(current.creative, progress, emptyMap())
        }

        // Views are updated even with no ad bound, using UNSET progress.
        adViewGroup?.update(
            state,
            progress,
            (playback as OutStreamVideoAdPlayback.Holder).playback.player.isMuted()
        )
        companionViewGroup?.update(
            state,
            progress,
            (playback as OutStreamVideoAdPlayback.Holder).playback.player.isMuted()
        )
    }

    // --- Internal: ad lifecycle ---

    private fun playAd(ad: BaseSelectedAd.CreativeSelectedAd<*>) {
        // currentAd is set before the views are built, so events raised during setup see this ad.
        currentAd = ad

        initializeAdView(ad)
        initializeCompanionAdView(ad)
        // The ad's own tracking events are relayed through notifyAdEvent as well.
        ad.setEventListener { eventType -> notifyAdEvent(ad, eventType) }

        if (ad is LinearAd) {
            if (contentPauseRequired) {
                notifyAdEvent(ad, VideoAdEventType.CONTENT_PAUSE_REQUESTED)
            }
            (playback as OutStreamVideoAdPlayback.Holder).playback.eventListeners.add(this)

            val mediaInfo = ad.getMediaInfo()
            val playback = (this.playback as OutStreamVideoAdPlayback.Holder).playback
            playback.adItem = mediaInfo
            // Mute and play-when-ready state are read from the holder, so they carry over from the
            // previous ad.
            val muted = playback.muted
            playback.player.mute(muted)
            playback.player.setVideoPath(mediaInfo.videoPath)
            playback.player.setMaxBitrateKbps(mediaInfo.maxBitrateKbps)
            playback.player.setPlayWhenReady(playback.playWhenReady)
            playback.player.seekTo(playback.adProgress.currentTimeMillis)
        } else if (ad is NonLinearAdCreative && adsRequest.contentProgressProvider == null) {
            forwardError(
                ad,
                VideoAdPlayError(
                    VideoAdErrorCode.NON_LINEAR_AD_RENDERING_FAILED,
                    "Unable to display NonLinearAd because content progress provider is null."
                ),
                ad.creative
            )
        }
    }

    // --- Internal: queue management ---

    private fun pollPlayableAd(): BaseSelectedAd.CreativeSelectedAd<*>? {
        val iterator = pendingAds.iterator()
        while (iterator.hasNext()) {
            val ad = iterator.next()
            if (isAdInTimeWindow(ad)) {
                iterator.remove()
                return ad
            }
        }
        return null
    }

    /**
     * Returns the same ad as pollPlayableAd would, but leaves it queued.
     */
    private fun findPlayableAd(): BaseSelectedAd.CreativeSelectedAd<*>? {
        return pendingAds.firstOrNull { isAdInTimeWindow(it) }
    }

    private fun isAdInTimeWindow(adWithTracker: BaseSelectedAd.CreativeSelectedAd<*>): Boolean {
        val contentCurrentTime = contentProgress.currentTimeMillis
        // Ads without pod info are treated as offset 0.
        val adBreakTime = adWithTracker.adPodInfo?.timeOffsetMillis ?: 0L

        // Offset 0 is always eligible. A negative offset is eligible only after content completes.
        // A positive offset is eligible when content time falls in [offset, offset +
        // TIME_WINDOW_MILLIS]; for example, with offset 30000, content at 35000 qualifies and
        // content at 41000 does not.
        return when {
            adBreakTime == 0L -> true
            adBreakTime <= 0 -> contentCompleted.get()
            contentCurrentTime in adBreakTime..(adBreakTime + TIME_WINDOW_MILLIS) -> true
            else -> false
        }
    }

    // --- Internal: state ---

    private fun setState(state: VideoAdState) {
        // Only real changes trigger updateProgress, so repeated calls with the same state push
        // nothing.
        if (this.state != state) {
            this.state = state
            updateProgress()
        }
    }

    // --- Internal: view initialization ---

    fun initialize(renderingOptions: AdsRenderingOptions, eventListener: AdEventListener) {
        this.renderingOptions = renderingOptions
        this.eventListener = eventListener

        // One ad view is created per session and reused for every ad until reset removes it.
        val adView = renderingOptions.adViewFactory.create(context)
        adContainer.addView(adView)
        adViewGroup = adView

        // The callback is registered before start, so loads that complete during start reach this
        // controller.
        adsScheduler.loadCallback = this
        adsScheduler.start(renderingOptions)
    }

    private fun initializeCompanionAdView(ad: BaseSelectedAd.CreativeSelectedAd<*>) {
        if (ad.companions.isEmpty()) return

        // Without a slot, an error is raised only if some companion is marked ALL or ANY required;
        // forwardError only logs that code.
        if (companionSlot == null) {
            val requiredFailure = ad.companions.firstOrNull {
                it.required == ResolvedCompanion.Required.ALL || it.required == ResolvedCompanion.Required.ANY
            }
            if (requiredFailure != null) {
                forwardError(
                    ad,
                    VideoAdPlayError(
                        VideoAdErrorCode.COMPANION_AD_REQUIRED_COMPANION_RENDERING_FAILED,
                        "Failed to display required companion."
                    ),
                    null
                )
            }
            return
        }

        // A VideoAdError thrown by the factory is forwarded with no creative attached.
        try {
            companionViewGroup = renderingOptions.companionViewFactory.create(
                context,
                companionSlot,
                ad.companions
            )
            // Companion UI events are routed through handleEvent, bound to this ad.
            companionViewGroup?.eventListener = UiElementViewGroup.EventListener { event -> handleEvent(ad, event) }
        } catch (e: VideoAdError) {
            forwardError(ad, e, null)
        }
    }

    private fun initializeAdView(ad: BaseSelectedAd.CreativeSelectedAd<*>) {
        // The shared ad view's listener is rebound to each new ad before the view is initialized
        // with it.
        adViewGroup?.let {
            it.eventListener = UiElementViewGroup.EventListener { event -> handleEvent(ad, event) }
            it.initialize(ad, adsRequest, renderingOptions)
        }
    }

    // --- Internal: notifications ---

    private fun notifyAdEvent(
        ad: BaseSelectedAd.CreativeSelectedAd<*>?,
        eventType: VideoAdEventType,
        eventParams: Map<String, String> = emptyMap()
    ) {
        // STARTED, AD_CLICKED, COMPLETED and MEDIA_LOADED also fire the ad's own tracking. A null
        // ad skips tracking but the listener is still notified.
        ad?.let {
            when (eventType) {
                VideoAdEventType.STARTED -> ad.trackStarted(ad.creative)
                VideoAdEventType.AD_CLICKED -> ad.trackClick(ad.creative)
                VideoAdEventType.COMPLETED -> ad.trackCompleted(ad.creative)
                VideoAdEventType.MEDIA_LOADED -> ad.trackMediaLoaded(ad.creative)
                else -> {}
            }
        }
        notifyListener(ad, eventType, eventParams)
    }

    private fun notifyListener(
        ad: SelectedAd?,
        eventType: VideoAdEventType,
        eventParams: Map<String, String> = emptyMap()
    ) {
        val event = VideoAdEventImpl(ad, eventType, eventParams)
        // Without a listener, the event is dropped.
        eventListener?.onEvent(event)
    }

    private fun notifyAdError(adError: VideoAdError) {
        eventListener?.onAdError(adError)
    }

    // --- Internal: event dispatchers ---

    private fun handleEvent(
        ad: BaseSelectedAd.CreativeSelectedAd<*>,
        event: AdEventProvider
    ) {
        // Event types not matched here are ignored.
        when (event) {
            is UserActionEvent -> handleUserAction(ad, event)
            is NonLinearEvent -> handleNonLinearEvent(ad, event)
            is CompanionEvent -> handleCompanionEvent(ad, event)
            is ContentEvent -> handleContentEvent(ad, event)
        }
    }

    private fun handleUserAction(
        ad: BaseSelectedAd.CreativeSelectedAd<*>,
        userAction: UserActionEvent
    ) {
        when (userAction) {
            is UserActionEvent.Mute, is UserActionEvent.MuteClicked -> {
                ad.trackMute(ad.creative)
                (playback as OutStreamVideoAdPlayback.Holder).playback.player.mute(true)
            }
            is UserActionEvent.Unmute, is UserActionEvent.UnmuteClicked -> {
                ad.trackUnmute(ad.creative)
                (playback as OutStreamVideoAdPlayback.Holder).playback.player.mute(false)
            }
            is UserActionEvent.Pause -> {
                ad.trackPause(ad.creative)
                notifyAdEvent(ad, VideoAdEventType.PAUSE_CLICKED)
                pauseAd()
            }
            is UserActionEvent.Play -> {
                ad.trackResume(ad.creative)
                notifyAdEvent(ad, VideoAdEventType.RESUME_CLICKED)
                resumeAd()
            }
            is UserActionEvent.SkipClicked -> {
                // The skip is tracked only when the control had been offered, but skipAd runs
                // either way.
                if (skipShown.get()) {
                    ad.trackSkip(ad.creative)
                }
                skipAd()
            }
            is UserActionEvent.Click, is UserActionEvent.CtaClicked -> {
                // The creative's click-through is used only when the request enables the video
                // clicks tag; otherwise AD_CLICKED_BUT_NOT_WORK is sent.
                val clickThrough = if (adsRequest.useVideoClicksTag) {
                    ad.creative.clickThroughUrlTemplate
                } else {
                    null
                }

                if (clickThrough.isNullOrBlank()) {
                    notifyAdEvent(ad, VideoAdEventType.AD_CLICKED_BUT_NOT_WORK)
                } else if (clickHandler.handleClick(context, clickThrough)) {
                    notifyAdEvent(ad, VideoAdEventType.AD_CLICKED)
                }
            }
            is UserActionEvent.Close, is UserActionEvent.CloseClicked -> {
                // Reports the currently bound ad rather than the ad this view was bound to.
                notifyAdEvent(currentAd, VideoAdEventType.AD_CLOSE_REQUESTED)
            }
            is UserActionEvent.Rewind -> {
                ad.trackRewind(ad.creative)
                notifyAdEvent(ad, VideoAdEventType.REWIND_CLICKED)
                rewindAd()
            }
            else -> {}
        }
    }

    private fun handleNonLinearEvent(
        ad: BaseSelectedAd.CreativeSelectedAd<*>,
        nonLinearEvent: NonLinearEvent
    ) {
        if (nonLinearEvent is NonLinearEvent.Failed) {
            forwardError(ad, VideoAdPlayError(VideoAdErrorCode.NON_LINEAR_AD_RENDERING_FAILED, "Failed to load Non linear ad."), null)
        }
    }

    private fun handleCompanionEvent(
        ad: BaseSelectedAd.CreativeSelectedAd<*>,
        companionEvent: CompanionEvent
    ) {
        when (companionEvent) {
            is CompanionEvent.Rendered -> {
                // A Rendered event without a companion is ignored.
                companionViewGroup?.initialize(companionEvent.companion ?: return, adsRequest, renderingOptions)
            }
            is CompanionEvent.Clicked -> {
                // Click tracking uses the companion; slot click listeners run only if the slot is
                // a CompanionAdSlotImpl.
                ad.trackClick(companionEvent.companion)
                (companionSlot as? CompanionAdSlotImpl)?.getClickListeners()?.forEach { listener ->
                    listener.onClick()
                }
            }
            is CompanionEvent.Loaded -> {
                ad.trackStarted(companionEvent.companion)
            }
            is CompanionEvent.RenderError -> {
                companionViewGroup?.destroy()
                companionViewGroup = null
                forwardError(
                    ad,
                    VideoAdPlayError(companionEvent.errorCode, "Failed to load companion ad."),
                    companionEvent.companion
                )
            }
            is CompanionEvent.Closed -> {
                // Closing acts only while the companion has an end card; it then tracks the
                // companion end and advances.
                if (hasCompanionEndCard()) {
                    setState(VideoAdState.STATE_NONE)
                    companionViewGroup?.destroy()
                    companionViewGroup = null
                    ad.trackCompanionEnded(ad.creative)
                    playNextAd()
                }
            }
            else -> {}
        }
    }

    private fun handleContentEvent(
        ad: BaseSelectedAd.CreativeSelectedAd<*>,
        contentEvent: ContentEvent
    ) {
        // Any content event is passed to the ad.
        ad.onContentEvent()
    }

    private fun hasCompanionEndCard(): Boolean = companionViewGroup?.hasEndCard() ?: false

    // --- Internal: error reporting ---

    private fun forwardError(
        ad: BaseSelectedAd?,
        error: VideoAdError,
        creative: ResolvedCreative?
    ) {
        // The ad's error tracking receives the code before the listener is told.
        ad?.sendError(creative, mapOf("ERRORCODE" to error.errorCode.code.toString()))

        val params = buildErrorParams(error)

        when (error.errorCode) {
            // Companion failures are only logged, and the main ad keeps playing.
            VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED,
            VideoAdErrorCode.COMPANION_AD_REQUIRED_COMPANION_RENDERING_FAILED,
            VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED,
            VideoAdErrorCode.COMPANION_ASSET_MISMATCH -> {
                notifyListener(currentAd, VideoAdEventType.LOG, params)
            }
            else -> {
                // While the loader is active, the failed ad is skipped. If it can retry, the
                // content resumes. Otherwise the error is reported to the listener as fatal.
                if (adsScheduler.isActive()) {
                    notifyListener(currentAd, VideoAdEventType.LOG, params)
                    playNextAd()
                } else if (adsScheduler.isRetryable()) {
                    notifyListener(currentAd, VideoAdEventType.LOG, params)
                    notifyListener(currentAd, VideoAdEventType.CONTENT_RESUME_REQUESTED)
                } else {
                    notifyAdError(error)
                }
            }
        }
    }

    private fun buildErrorParams(error: VideoAdError): Map<String, String> {
        return mapOf(
            "type" to error.errorType.name,
            "errorCode" to error.errorCode.code.toString(),
            "errorMessage" to (error.message ?: "Unknown error.")
        )
    }

    /**
     * Exposed to Java as currentPlaybackState.
     */
    @JvmName("currentPlaybackState")
    fun getPlaybackState(): VideoProgressUpdate = playbackState

    fun getCurrentAd(): SelectedAd? = currentAd

    fun getAdViewGroup(): ResolvedAdViewGroup? = adViewGroup

    fun getCompanionViewGroup(): ResolvedCompanionAdViewGroup? = companionViewGroup

    /**
     * Receives every session event and any fatal error.
     */
    interface AdEventListener {
        fun onEvent(event: VideoAdEvent)
        fun onAdError(adError: VideoAdError)
    }

    companion object {
        private const val LOG_TAG = "n1"
        private const val PROGRESS_INTERVAL_MILLIS = 100L
        /**
         * Length of the window after a positive break offset in which an ad may start.
         */
        private const val TIME_WINDOW_MILLIS = 10_000L
    }
}
