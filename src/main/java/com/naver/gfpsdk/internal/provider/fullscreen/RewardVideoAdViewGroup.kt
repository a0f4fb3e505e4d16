/*
 * Draws the controls over a reward video ad (mute, close and reward countdown, time bar, call to
 * action, privacy icon and a dimmed layer) and turns taps on them into reward video events sent
 * through EventDispatcher. initialize must run first: it reads the request extras and the resolved
 * creatives to wire listeners, the reward grant, the close button delay and an optional
 * confirmation dialog. internalUpdate is then fed playback progress to refresh the mute state and
 * countdown. Near the end of playback, or on a skip tap in companion mode, hideAndDispatch fades
 * the controls out and, outside companion mode, dims the screen. Any pending event is dispatched
 * once that fade ends.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

import androidx.annotation.VisibleForTesting
import androidx.core.view.isGone
import androidx.core.view.isVisible

import app.resources.Dimens
import app.resources.Layouts
import app.resources.Strings
import app.resources.ViewIds

import ads.video.player.AdsRenderingOptions
import ads.video.player.StringIds
import ads.video.player.VideoProgressUpdate

import com.naver.ads.NasLogger
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.internal.provider.FullscreenAdDialog

import click.ClickHandler
import common.smallestWidth
import com.naver.gfpsdk.internal.provider.setPixelSize

import events.EventDispatcher
import events.RewardVideoEvent
import uielement.AdEventProvider


import kotlin.math.ceil

/**
 * Overlay built on ResolvedAdViewGroup; the view references below are bound once from the inflated
 * layout in init.
 */
internal class RewardVideoAdViewGroup
internal constructor(context: Context) : ResolvedAdViewGroup(context) {

    // Lets the player build this overlay from a Context; each create call returns a new instance.
    class Factory : ResolvedAdViewGroup.Factory {

        override fun create(context: Context): ResolvedAdViewGroup {
            return RewardVideoAdViewGroup(context)
        }

    }

    @VisibleForTesting
    private val muteButton: ImageButton
    @VisibleForTesting
    private val closeButton: RewardVideoCloseButton
    @VisibleForTesting
    private val timeBar: RewardVideoTimeBar
    @VisibleForTesting
    private val ctaButton: FrameLayout
    @VisibleForTesting
    val privacyIcon: GfpAdChoicesView
    @VisibleForTesting
    private val dimmedLayer: ImageView

    // Read from the "reward_grant" extra in initialize, 0 when absent; it uses the same unit as
    // the linear duration and goes to the close button countdown on every progress update.
    var rewardGrant: Long = 0
    // Null until the first hideAndDispatch; internalUpdate starts the end-of-video fade only while
    // this is still null.
    var animatorSet: AnimatorSet? = null
    // Set in initialize from the resolved creatives; combined with the companion skip flag in
    // isCompanionMode.
    var hasCompanion: Boolean = false
    // Exists only when "prevent_leave" was set and an activity was available; while set, close and
    // reward taps show it instead of closing, and the fade end clears it.
    var dialog: FullscreenAdDialog? = null
    // Taken from the "show_close_button" extra, true by default.
    var showCloseButton: Boolean = true

    private val interpolator = AccelerateInterpolator(1.3f)
    private val animationDurationMillis: Long = 500
    // Width the CTA button is forced to in onMeasure on large enough screens.
    private val ctaButtonMaxWidth = context.resources.getDimensionPixelSize(Dimens.gfp__ad__reward_video_cta_button_max_width)
    // Smallest screen width at or above which onMeasure widens the CTA button.
    private val ctaButtonSmallestScreenWidth = context.resources.getDimensionPixelSize(Dimens.gfp__ad__reward_video_cta_button_smallest_screen_width)

    init {
        LayoutInflater.from(context).inflate(Layouts.gfp__ad__reward_video_overlay, this)
        muteButton = findViewById(ViewIds.gfp__ad__reward_video_mute_control_button)
        closeButton = findViewById(ViewIds.gfp__ad__reward_video_close_button)
        timeBar = findViewById(ViewIds.gfp__ad__reward_video_time_bar)
        ctaButton = findViewById(ViewIds.gfp__ad__reward_video_cta_button)
        privacyIcon = findViewById(ViewIds.gfp__ad__reward_video_privacy_icon)
        dimmedLayer = findViewById(ViewIds.gfp__ad__reward_video_dimmed_layer)
        isFocusable = true
    }

    // True only while the ad has a companion creative and FullScreenAd.companionSkipped is unset;
    // it changes the countdown, the close tap, the dimming and whether the close button fades out.
    val isCompanionMode: Boolean
        get() =
            hasCompanion && !FullScreenAd.companionSkipped.get()

    // A selected button means muted, so the description announces the action the next tap
    // performs.
    private fun updateMuteDescription() {
        val description = if (muteButton.isSelected) {
            context.resources.getString(StringIds.naver__ads__player_unmute_description)
        } else {
            context.resources.getString(StringIds.naver__ads__player_mute_description)
        }
        muteButton.contentDescription = description
    }

    // Progress without a positive duration is ignored, so nothing updates before the duration is
    // known.
    override fun internalUpdate(state: VideoAdState, adProgress: VideoProgressUpdate, muted: Boolean) {
        if (adProgress.durationTimeMillis <= 0) {
            return
        }
        muteButton.isSelected = muted
        updateMuteDescription()
        closeButton.updateCountdown(
                adProgress.currentTimeMillis,
                adProgress.durationTimeMillis,
                rewardGrant,
                isCompanionMode
        )
        // With duration 30000 and current 29500, 29500 + 500 >= 30000 starts the 500 ms fade so it
        // finishes around the end of the video; the null check keeps later updates from starting
        // it again.
        if (animatorSet == null
                && adProgress.currentTimeMillis + animationDurationMillis >= adProgress.durationTimeMillis
        ) {
            hideAndDispatch()
        }
    }

    // Margins are read again from resources because the dimensions can differ per configuration;
    // if a cast to MarginLayoutParams fails, runCatching swallows it and no layout is requested.
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        NasLogger.v("View", "onConfigurationChanged $newConfig")
        runCatching {
            val ctaButtonLayoutParams = ctaButton.layoutParams as ViewGroup.MarginLayoutParams
            ctaButtonLayoutParams.setMargins(
                    context.resources.getDimensionPixelSize(Dimens.gfp__ad__reward_video_cta_button_left_margin),
                    ctaButtonLayoutParams.topMargin,
                    ctaButtonLayoutParams.rightMargin,
                    ctaButtonLayoutParams.bottomMargin
            )

            val muteButtonLayoutParams = muteButton.layoutParams as ViewGroup.MarginLayoutParams
            muteButtonLayoutParams.setMargins(
                    context.resources.getDimensionPixelSize(Dimens.gfp__ad__reward_video_button_common_horizontal_margin),
                    muteButtonLayoutParams.topMargin,
                    muteButtonLayoutParams.rightMargin,
                    muteButtonLayoutParams.bottomMargin
            )

            val closeButtonLayoutParams = closeButton.layoutParams as ViewGroup.MarginLayoutParams
            closeButtonLayoutParams.setMargins(
                    closeButtonLayoutParams.leftMargin,
                    closeButtonLayoutParams.topMargin,
                    context.resources.getDimensionPixelSize(Dimens.gfp__ad__reward_video_button_common_horizontal_margin),
                    closeButtonLayoutParams.bottomMargin
            )
        }.onSuccess {
            requestLayout()
        }
    }

    // Appends the close button's visible text so the spoken description includes the current
    // countdown.
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        if (info != null) {
            val description = resources.getString(Strings.gfp__ad__reward_video_reward_ad_desc) + " " + closeButton.visibleText
            info.contentDescription = description
        }
    }

    // Touches are not intercepted once the ad has any state other than STATE_NONE, so they reach
    // the child buttons.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return when (lastState != VideoAdState.STATE_NONE) {
            true -> false
            else -> super.onInterceptTouchEvent(ev)
        }
    }

    // After the normal measure, the CTA button gets its max width on screens whose smallest width
    // reaches the threshold; a null smallestWidth leaves it as measured.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val screenSmallestWidth = context.smallestWidth
        if (screenSmallestWidth != null && screenSmallestWidth >= ctaButtonSmallestScreenWidth) {
            ctaButton.setPixelSize(ctaButtonMaxWidth, ctaButton.measuredHeight)
        }
    }

    // True if any creative of the ad is a companion.
    fun checkCompanionCreatives(resolvedAd: ResolvedAd): Boolean {
        val hasCompanion = resolvedAd.creatives.any { it is ResolvedCompanion }
        return hasCompanion
    }

    // Returns the duration of the first linear creative, or null when there is none.
    private fun findLinearDuration(resolvedAd: ResolvedAd): Long? {
        return resolvedAd.creatives.filterIsInstance<ResolvedLinear>()
                .map { resolvedLinear ->
                    resolvedLinear.duration
                }
                .firstOrNull()
    }

    // Wires every control from the request and the resolved ad; it must run before progress
    // updates, because the reward grant and the dialog are set here.
    override fun initialize(trackingProvider: ResolvedAd, adsRequest: VideoAdsRequest, adsRenderingOptions: AdsRenderingOptions) {
        // 1. mute button
        muteButton.isSelected = adsRequest.adWillPlayMuted
        muteButton.setOnClickListener {
            onMuteClicked(this.muteButton)
        }
        updateMuteDescription()

        hasCompanion = checkCompanionCreatives(trackingProvider)

        // 2. close button
        closeButton.setCloseClickListener {
            onCloseClicked(this.closeButton)
        }

        // 3. reward description text view
        closeButton.setRewardClickListener {
            onRewardClicked(this.closeButton)
        }

        // 4. cta button
        ctaButton.setOnClickListener {
            onCtaClicked(this.ctaButton)
        }

        val extra = adsRequest.extra

        // 5. time bar
        rewardGrant = extra?.getLong("reward_grant") ?: 0.toLong()
        showCloseButton = extra?.getBoolean("show_close_button", true) ?: true
        val preventedLeave = extra?.getBoolean("prevent_leave") ?: false
        val adDuration = findLinearDuration(trackingProvider) ?: 0L
        // The reward grant is the close delay only when it lies strictly inside the ad: with
        // duration 30000 and grant 15000 the delay is 15000. A grant of 0, or one at or past the
        // end, falls back to the full duration. A duration of 0 gives an empty range and a delay
        // of 0.
        val closeButtonTimeMillis = (1L..(adDuration - 1)).takeIf { it.contains(rewardGrant) }
                ?.let { rewardGrant } ?: adDuration
        // Rounds up to whole seconds, so 14001 ms shows as 15 and 30500 as 31.
        closeButton.showCloseButton(showCloseButton, ceil(closeButtonTimeMillis / 1000.0).toLong())
        if (rewardGrant > 0) {
            timeBar.setRewardGrant(rewardGrant)
        }

        // 6. privacy icon
        setupPrivacyIcon(extra, adsRenderingOptions.clickHandler)

        // 7. dialog
        if (preventedLeave) {
            // Without an activity no dialog is created, and close taps then act directly.
            val activity = FullScreenAd.activityRef?.get()
            if (activity != null) {
                dialog = FullscreenAdDialog(activity).also { dialog ->
                    dialog.setCloseClickListener {
                        onDialogCloseClicked(dialog)
                    }
                }
            } else {
                NasLogger.w("RewardVideoAdViewGroup", "Could not create dialog due to empty activity")
            }
        }
    }

    // The icon is shown and opens the link through clickHandler only when "privacy_from_wf" holds
    // a non-blank string; otherwise it is gone.
    fun setupPrivacyIcon(extraParameter: Bundle?, clickHandler: ClickHandler) {
        val privacyFromWfUri = extraParameter
                ?.getString("privacy_from_wf")
                ?.ifBlank { null }
        val shouldShowPrivacyIcon = privacyFromWfUri?.let { url ->
            privacyIcon.setOnClickListener {
                openPrivacyLink(clickHandler, url)
            }
            privacyIcon.isVisible = true
            true
        } ?: false

        if (!shouldShowPrivacyIcon) {
            privacyIcon.isGone = true
        }
    }

    // Returns early while a set is running. It fades mute, time bar, CTA and privacy icon from 1
    // to 0 over 500 ms. Outside companion mode it also fades the dim layer up to 0.5 over 300 ms,
    // with both played together. The event, if any, is dispatched only when the main fade ends.
    private fun hideAndDispatch(eventToDispatch: RewardVideoEvent? = null) {
        val isRunning = animatorSet?.isStarted ?: false
        if (isRunning) {
            return
        }
        listOf<Animator>(
                ValueAnimator.ofFloat(1f, 0f).apply {
                    addUpdateListener(AlphaUpdateListener(this))
                    duration = animationDurationMillis
                    interpolator = this@RewardVideoAdViewGroup.interpolator
                    addListener(RewardVideoCloseListener(eventToDispatch))
                }
        ).toMutableList().apply animators@{
            if (!isCompanionMode) {
                ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener(DimmedUpdateListener(this))
                    duration = 300
                    interpolator = this@RewardVideoAdViewGroup.interpolator
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {}

                        override fun onAnimationEnd(animator: Animator) {
                            // Pins the final dim at 0.5, matching the last update value of 1 / 2.
                            dimmedLayer.alpha = 0.5f
                        }

                        override fun onAnimationCancel(animator: Animator) {}

                        override fun onAnimationStart(animator: Animator) {}

                    })
                }
                        .apply {
                            add(this)
                        }
            }

            AnimatorSet().apply {
                playTogether(this@animators)
                // Stored before start so internalUpdate's null check stops further end-of-video
                // triggers.
                this@RewardVideoAdViewGroup.animatorSet = this
                start()
            }
        }
    }

    private fun dispatchEvent(event: AdEventProvider) {
        EventDispatcher.dispatch(this, event)
    }

    private fun onMuteClicked(view: View) {
        // The new state is the inverse of the current selection; becoming selected means muting,
        // which dispatches MuteClicked.
        val muted = !view.isSelected
        view.isSelected = !view.isSelected
        val event = if (muted) RewardVideoEvent.MuteClicked
        else RewardVideoEvent.UnmuteClicked
        dispatchEvent(event)
        updateMuteDescription()
    }

    private fun onCtaClicked(view: View) {
        dispatchEvent(RewardVideoEvent.CtaClicked)
    }

    private fun onCloseClicked(view: View) {
        // A prepared dialog takes priority. In companion mode the tap is a skip: it fades first
        // and sends SkipClicked at the end. Otherwise CloseClicked is sent at once.
        dialog?.show() ?: run {
            if (isCompanionMode) {
                hideAndDispatch(RewardVideoEvent.SkipClicked)
            } else {
                dispatchEvent(RewardVideoEvent.CloseClicked)
            }
        }
    }

    private fun onRewardClicked(view: View) {
        // Same as a close tap, except it never skips the companion.
        dialog?.show() ?: dispatchEvent(RewardVideoEvent.CloseClicked)
    }

    // Closing from the dialog bypasses the dialog check and sends CloseClicked directly.
    private fun onDialogCloseClicked(dialog: FullscreenAdDialog) {
        dialog.dismiss()
        dispatchEvent(RewardVideoEvent.CloseClicked)
    }

    private fun openPrivacyLink(clickHandler: ClickHandler, url: String) {
        clickHandler.handleClick(context, url)
    }

    // Reads the value from the animator it was built with. The close button is left out here and
    // is only hidden at the end, in companion mode.
    private inner class AlphaUpdateListener(private val animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val animatedValue = animator.animatedValue as Float
            muteButton.alpha = animatedValue
            timeBar.alpha = animatedValue
            ctaButton.alpha = animatedValue
            privacyIcon.alpha = animatedValue
        }

    }

    // Halves the 0 to 1 value so the dim layer peaks at 0.5 alpha.
    private inner class DimmedUpdateListener(private val animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val animatedValue = animator.animatedValue as Float
            dimmedLayer.alpha = animatedValue / 2
        }

    }

    private inner class RewardVideoCloseListener(private val event: RewardVideoEvent?) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animator: Animator) {}

        /**
         * Sends the pending event, then pins the faded controls at 0 in case the last frame
         * stopped short. Clearing the dialog makes later close taps act without confirmation.
         */
        override fun onAnimationEnd(animator: Animator) {
            event?.let {
                dispatchEvent(it)
            }
            muteButton.alpha = 0f
            timeBar.alpha = 0f
            ctaButton.alpha = 0f
            privacyIcon.alpha = 0f
            if (isCompanionMode) {
                closeButton.alpha = 0f
            }
            dialog = null
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationStart(animator: Animator) {}

    }

}
