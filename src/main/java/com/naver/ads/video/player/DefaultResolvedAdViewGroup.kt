/*
 * Draws the control overlay above a resolved video ad: a playback button that appears and fades,
 * plus a mute button, close button, time bar and CTA button, each shown only when its
 * RenderingOptions flag is true. The init block inflates the layout, sets each control's starting
 * visibility and builds the fade animator. initialize() sets the buttons' starting selection from
 * the request and makes the whole group clickable. internalUpdate() receives each state and
 * progress update and moves the playback control between Shown, Fading and Hidden through
 * applyState, the only method that changes currentState after construction.
 */
package com.naver.ads.video.player

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import app.animation.CubicBezierInterpolator
import com.naver.ads.ui.CtaTextView
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import ads.video.player.AdsRenderingOptions
import videoads.R
import ads.video.player.VideoProgressUpdate


/**
 * The view is only built in code with a RenderingOptions argument, so the lint check for the
 * standard view constructors is silenced.
 */
@SuppressLint("ViewConstructor")
internal class DefaultResolvedAdViewGroup(
    context: Context,
    private val renderingOptions: RenderingOptions
) : ResolvedAdViewGroup(context), View.OnClickListener {

    companion object {
        private const val NO_FLAGS = 0
    }

    /**
     * Every flag defaults to true. When showPlaybackControlButton is false, applyState returns at
     * once, so the playback control stays GONE as set in init.
     */
    data class RenderingOptions(
        val showPlaybackControlButton: Boolean = true,
        val showMuteControlButton: Boolean = true,
        val showCloseButton: Boolean = true,
        val showTimeBar: Boolean = true,
        val showCtaButton: Boolean = true,
    )

    /**
     * Shown keeps the uptime at which the control appeared. Long.MAX_VALUE makes the elapsed time
     * negative, so that control never fades.
     */
    private sealed interface OverlayState {
        class Shown(val timestampMillis: Long): OverlayState
        object Fading: OverlayState
        object Hidden: OverlayState
    }

    private val playbackControlButton: ImageButton
    private val muteControlButton: ImageButton
    private val closeButton: ImageView
    private val ctaButton: CtaTextView
    private val fadeAnimator: ObjectAnimator
    /**
     * Starts as Hidden to match the GONE, fully transparent playback control set up in init.
     */
    private var currentState: OverlayState = OverlayState.Hidden

    init {
        LayoutInflater.from(context).inflate(R.layout.naver__ads__default_resolved_ad_view, this)

        playbackControlButton = findViewById(R.id.playback_control_button)
        playbackControlButton.visibility = GONE
        playbackControlButton.alpha = 0.0f

        muteControlButton = findViewById(R.id.mute_control_button)
        muteControlButton.visibility = if (renderingOptions.showMuteControlButton) VISIBLE else GONE

        closeButton = findViewById<ImageView>(R.id.close_button).apply {
            visibility = if (renderingOptions.showCloseButton) VISIBLE else GONE
        }

        (findViewById<VideoTimeBar>(R.id.time_bar)).apply {
            visibility = if (renderingOptions.showTimeBar) VISIBLE else GONE
        }

        ctaButton = findViewById<CtaTextView>(R.id.cta_button).apply {
            visibility = if (renderingOptions.showCtaButton) VISIBLE else GONE
        }


        // Fades from full to zero alpha over 500 ms. The end listener sets GONE, so a faded
        // control takes no space and cannot be clicked.
        fadeAnimator = ObjectAnimator.ofFloat(playbackControlButton, View.ALPHA, 1.0f, 0.0f).apply {
            duration = 500
            interpolator = CubicBezierInterpolator.EASE_IN
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    playbackControlButton.visibility = GONE
                }
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
    }

    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: AdsRenderingOptions
    ) {
        val (adWillAutoPlay, adWillPlayMuted) = adsRequest.adWillAutoPlay to adsRequest.adWillPlayMuted
        initializePlaybackControlButton(adWillAutoPlay)
        initializeMuteButton(adWillPlayMuted)
        initializeCloseButton()
        initializeCtaButton()
        // A tap anywhere on the group reaches onClick, which shows the playback control again.
        setOnClickListener(this@DefaultResolvedAdViewGroup)
    }

    /**
     * The playback control is rebuilt only when the state differs from lastState. The mute
     * selection follows isMuted on every call, and the fade timer is checked on every call.
     */
    override fun internalUpdate(
        state: VideoAdState,
        adProgress: VideoProgressUpdate,
        isMuted: Boolean
    ) {
        if (lastState != state) {
            playbackControlButton.apply {
                when (state) {
                    // Playing marks the button selected (pause icon and description) and stamps
                    // the current uptime, so the control fades three seconds later.
                    VideoAdState.STATE_PLAYING -> {
                        isSelected = true
                        applyState(OverlayState.Shown(SystemClock.uptimeMillis()))
                    }

                    // Paused stays visible until the state changes again, because Long.MAX_VALUE
                    // never passes the fade check.
                    VideoAdState.STATE_PAUSED -> {
                        isSelected = false
                        applyState(OverlayState.Shown(Long.MAX_VALUE))
                    }

                    else -> {
                        applyState(OverlayState.Hidden)
                    }
                }
            }

            updatePlayPauseDescription()
        }

        muteControlButton.isSelected = isMuted

        // Only a Shown overlay is timed. Fading and Hidden return here, so a fade is started once
        // and not restarted on later updates.
        val shown = currentState as? OverlayState.Shown ?: return
        val now = SystemClock.uptimeMillis()
        // Example: shown at 10,000 ms and updated at 13,200 ms gives 3,200, which starts the fade.
        // A paused stamp of Long.MAX_VALUE gives a negative value.
        val elapsed = now - shown.timestampMillis

        // Fade the playback control out once it has been shown for three seconds.
        if (elapsed >= 3_000L) {
            applyState(OverlayState.Fading)
        }
    }

    override fun onClick(v: View?) {
        // A tap during playback restarts the three-second timer. In any other state the control
        // stays up.
        val timestampMillis = if (lastState != VideoAdState.STATE_PLAYING) Long.MAX_VALUE else {
            SystemClock.uptimeMillis()
        }
        applyState(OverlayState.Shown(timestampMillis))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Once a state other than STATE_NONE has been seen, touches are never intercepted, so the
        // child buttons receive them.
        if (lastState != VideoAdState.STATE_NONE) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Selected means playing. The click listener here only flips the selection and its spoken
     * description.
     */
    private fun initializePlaybackControlButton(adWillAutoPlay: Boolean) {
        with(playbackControlButton) {
            isSelected = adWillAutoPlay
            setOnClickListener {
                isSelected = !isSelected
                updatePlayPauseDescription()
            }
            updatePlayPauseDescription()
        }
    }

    private fun initializeMuteButton(adWillPlayMuted: Boolean) {
        with(muteControlButton) {
            // Selected means muted, so the description offers unmuting.
            isSelected = adWillPlayMuted
            setOnClickListener {
                isSelected = !isSelected
                updateMuteDescription()
            }
            updateMuteDescription()
        }
    }

    private fun initializeCloseButton() {
        closeButton.setOnClickListener { }
    }

    private fun initializeCtaButton() {
        ctaButton.setOnClickListener { }
    }

    private fun applyState(overlayState: OverlayState) {
        if (renderingOptions.showPlaybackControlButton == false) {
            return
        }

        // Cancelling a running fade also runs its end listener, which sets GONE. That is why the
        // fade is cancelled before the new visibility is applied, and not after it.
        if (fadeAnimator.isStarted) {
            fadeAnimator.cancel()
        }

        with(playbackControlButton) {
            when (overlayState) {
                is OverlayState.Shown -> {
                    visibility = VISIBLE
                    alpha = 1.0f
                }

                is OverlayState.Fading -> {
                    visibility = VISIBLE
                    // The animator always runs from alpha 1 to 0, whatever the current alpha is.
                    fadeAnimator.start()
                }

                is OverlayState.Hidden -> {
                    visibility = GONE
                    alpha = 0.0f
                }
            }
        }

        currentState = overlayState
    }

    private fun updatePlayPauseDescription() {
        with(playbackControlButton) {
            contentDescription = if (isSelected) {
                context.resources.getString(R.string.naver__ads__player_pause_description)
            } else {
                context.resources.getString(R.string.naver__ads__player_play_description)
            }
        }
    }

    private fun updateMuteDescription() {
        with(muteControlButton) {
            contentDescription = if (isSelected) {
                context.resources.getString(R.string.naver__ads__player_unmute_description)
            } else {
                context.resources.getString(R.string.naver__ads__player_mute_description)
            }
        }
    }

    /**
     * Every view made by this factory shares one default RenderingOptions with all controls
     * enabled.
     */
    class DefaultViewGroupFactory : ResolvedAdViewGroup.Factory {
        val options = RenderingOptions()

        override fun create(context: Context): ResolvedAdViewGroup {
            return DefaultResolvedAdViewGroup(context, options)
        }
    }
}
