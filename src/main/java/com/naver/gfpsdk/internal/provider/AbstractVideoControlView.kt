/*
 * Drives an ad video's overlay controls: play/pause, mute, rewind, a time bar and a position
 * label, all inflated from the layout passed in. The host pushes each player update through
 * internalUpdate. That method maps VideoAdState changes onto a small ControlState machine (Show,
 * Fading, Hidden) that decides whether the playback button is visible, and it refreshes mute state
 * and position on every call. A Show state records when it began, so checkAutoHide can start
 * hideAnimator once 3000 ms pass without a state change. Button taps flip the button's selected
 * flag, send Play/Pause, Mute/Unmute or Rewind through dispatchEvent, and update the accessibility
 * descriptions to match, but only after initialize has attached the listeners.
 */
package com.naver.gfpsdk.internal.provider

import android.animation.Animator
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.resources.ViewIds
import ads.video.player.AdsRenderingOptions
import ads.video.player.StringIds
import ads.video.player.VideoProgressUpdate
import com.naver.ads.internal.video.TimeOffsets
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.player.VideoTimeBar
import com.naver.ads.video.vast.ResolvedAd
import events.EventDispatcher
import events.RewardVideoEvent
import uielement.AdEventProvider as VideoEvent

internal abstract class AbstractVideoControlView(
    context: Context,
    private val layoutResId: Int,
) : ResolvedAdViewGroup(context), View.OnClickListener {

    /**
     * Visibility phases of the playback button. Only Show carries data: the uptime at which it was
     * shown, which checkAutoHide measures against.
     */
    sealed interface ControlState {

        data class Show(
            val lastUpdateTimeMillis: Long,
        ) : ControlState

        object Fading : ControlState

        object Hidden : ControlState

    }

    /**
     * Written only by updateControlState; starts Hidden.
     */
    var state: ControlState = ControlState.Hidden
        private set

    /**
     * These lateinit views are bound by initViews from the init block, so they are set before
     * initialize or internalUpdate can run.
     */
    lateinit var playbackButton: ImageButton
        private set

    lateinit var muteButton: ImageButton
        private set

    lateinit var rewindButton: ImageView
        private set

    lateinit var timeBar: VideoTimeBar
        private set

    lateinit var progressText: TextView
        private set

    //hide Animation 정의
    var hideAnimator: Animator? = null

    init { initViews() }

    /**
     * Open so subclasses can reroute or add to events; by default they go to EventDispatcher with
     * this view as the source.
     */
    open fun dispatchEvent(event: VideoEvent) {
        EventDispatcher.dispatch(this, event)
    }

    fun initViews() {
        // Passing this as root attaches the inflated children directly to this view group, which
        // the findViewById lookups below then search.
        LayoutInflater.from(getContext()).inflate(layoutResId, this)
        playbackButton = findViewById(ViewIds.playback_control_button)
        rewindButton = findViewById(ViewIds.rewind_button)
        muteButton = findViewById(ViewIds.mute_control_button)
        timeBar = findViewById(ViewIds.time_bar)
        progressText = findViewById(ViewIds.position)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While lastState is anything but STATE_NONE this group never intercepts, so taps reach
        // the child buttons and their listeners; only under STATE_NONE does the default ViewGroup
        // handling apply.
        return if (lastState != VideoAdState.STATE_NONE) false else super.onInterceptTouchEvent(ev)
    }

    override fun internalUpdate(state: VideoAdState, adProgress: VideoProgressUpdate, muted: Boolean) {
        // Phase and playback button change only when the state differs from lastState, so repeated
        // progress ticks in the same state skip this block and do not reset Show's timestamp.
        if (lastState != state) {
            val newState: ControlState
            // Ended leaves only rewind on screen and the playback button goes Hidden.
            if (state == VideoAdState.STATE_ENDED) {
                rewindButton.visibility = VISIBLE
                cancelHideAnimation()
                newState = ControlState.Hidden
            } else {
                rewindButton.visibility = GONE
                when (state) {
                    VideoAdState.STATE_PLAYING -> {
                        playbackButton.isSelected = true
                        // Playing stamps the current uptime and starts the auto-hide countdown;
                        // for example, if stamped at 10000 ms, an update at 13000 ms or later
                        // fades the button.
                        newState = ControlState.Show(SystemClock.uptimeMillis())
                    }
                    VideoAdState.STATE_PAUSED -> {
                        playbackButton.isSelected = false
                        // Paused uses Long.MAX_VALUE, so now minus it is always negative and a
                        // paused control never auto-hides.
                        newState = ControlState.Show(Long.MAX_VALUE)
                    }
                    else -> {
                        // Every other state, STATE_NONE included, hides the playback button.
                        newState = ControlState.Hidden
                    }
                }
            }
            updateControlState(newState)
            updatePlaybackDescription()
        }
        // Mute selection and position are refreshed on every call, whether or not the state
        // changed.
        muteButton.isSelected = muted
        updateMuteDescription()

        // Position comes from currentTimeMillis, and each colon is swapped for another character
        // before display.
        progressText.text = TimeOffsets.formatSeconds(adProgress.currentTimeMillis).replace(":", "\uee01")
        //Hide Animation Check
        checkAutoHide()
    }

    /**
     * Does nothing without a hideAnimator; otherwise moves a Show that has lasted
     * HIDE_DELAY_MILLIS to Fading. Fading and Hidden are left alone, so the animator starts at
     * most once per Show.
     */
    private fun checkAutoHide() {
        if (hideAnimator != null) {
            val s = state as? ControlState.Show
            if (s != null && SystemClock.uptimeMillis() - s.lastUpdateTimeMillis >= HIDE_DELAY_MILLIS) {
                updateControlState(ControlState.Fading)
            }
        }
    }

    /**
     * Cancels a running fade first so a new Show or Hidden is not overridden by it; Fading keeps
     * the button visible and leaves the fading itself to the animator, if one is set.
     */
    fun updateControlState(state: ControlState) {
        cancelHideAnimation()
        when (state) {
            is ControlState.Show -> {
                with(playbackButton) {
                    visibility = VISIBLE
                    alpha = 1.0f
                }
            }

            is ControlState.Fading -> {
                playbackButton.visibility = VISIBLE
                hideAnimator?.start()
            }

            is ControlState.Hidden -> {
                with(playbackButton) {
                    visibility = GONE
                    alpha = 0.0f
                }
            }
        }
        this.state = state
    }

    /**
     * Seeds the selected flags from the request so the first descriptions match the autoplay and
     * muted settings, then attaches the click handlers.
     */
    override fun initialize(
        trackingProvider: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: AdsRenderingOptions,
    ) {
        playbackButton.apply {
            isSelected = adsRequest.adWillAutoPlay
            setOnClickListener { onPlaybackClicked(it) }
        }
        updatePlaybackDescription()

        rewindButton.setOnClickListener { onRewindClicked(it) }

        muteButton.apply {
            isSelected = adsRequest.adWillPlayMuted
            setOnClickListener { onMuteClicked(it) }
        }
        updateMuteDescription()

        // Registers this view as its own click listener; onClick is not defined in this abstract
        // class, so each concrete subclass supplies it.
        setOnClickListener(this@AbstractVideoControlView)
    }

    /**
     * Selected means playing: a tap while playing sends Pause, otherwise Play, and the flag flips
     * at once, before the player reports back.
     */
    private fun onPlaybackClicked(v: View) {
        val prevSelected = v.isSelected
        v.isSelected = !v.isSelected
        //Play -> true;  Pause -> false;
        dispatchEvent(if (prevSelected) RewardVideoEvent.Pause else RewardVideoEvent.Play)
        updatePlaybackDescription()
    }

    /**
     * Selected means muted: a tap while muted sends Unmute, otherwise Mute.
     */
    private fun onMuteClicked(v: View) {
        val prevSelected = v.isSelected
        v.isSelected = !v.isSelected

        //Mute -> true;  UnMute -> false;
        dispatchEvent(if (prevSelected) RewardVideoEvent.Unmute else RewardVideoEvent.Mute)
        updateMuteDescription()
    }

    private fun onRewindClicked(v: View) {
        dispatchEvent(RewardVideoEvent.Rewind)
    }

    /**
     * The description names the action a tap performs: pause while selected, play otherwise.
     */
    private fun updatePlaybackDescription() {
        playbackButton.contentDescription = if (playbackButton.isSelected) {
            context.resources.getString(StringIds.naver__ads__player_pause_description)
        } else {
            context.resources.getString(StringIds.naver__ads__player_play_description)
        }
    }

    private fun updateMuteDescription() {
        muteButton.contentDescription = if (muteButton.isSelected) {
            context.resources.getString(StringIds.naver__ads__player_unmute_description)
        } else {
            context.resources.getString(StringIds.naver__ads__player_mute_description)
        }
    }

    /**
     * Only a started animator is cancelled; an idle or null one is left untouched.
     */
    private fun cancelHideAnimation() {
        if (hideAnimator?.isStarted == true) {
            hideAnimator?.cancel()
        }
    }

    companion object {
        /**
         * How long a Show must last, in SystemClock uptime milliseconds, before checkAutoHide
         * starts the fade.
         */
        private const val HIDE_DELAY_MILLIS: Long = 3000L
    }
}
