/*
 * Control view for out-stream video that brings back the playback button on a tap and fades it out
 * again. init builds the fade animator and hands it to the base class as hideAnimator. onClick
 * asks the base class to show the controls, with a hide time chosen from the last player state.
 * Events go out through EventDispatcher with this view as the source, and Factory builds the view
 * from the standard control layout.
 */
package com.naver.gfpsdk.internal.provider

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.View
import app.animation.CubicBezierInterpolator
import events.EventDispatcher
import uielement.AdEventProvider as PlayerEvent
import app.resources.ResourceLayouts
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.player.ResolvedAdViewGroup

@SuppressLint("ViewConstructor")
internal class OutStreamControlView(
    context: Context,
    controlLayout: Int,
) : AbstractVideoControlView(context, controlLayout) {

    /**
     * Fades the button from full to zero alpha over 500 ms and sets it to GONE only in
     * onAnimationEnd, so a cancel leaves its visibility unchanged.
     */
    init {
        ObjectAnimator.ofFloat(playbackButton, View.ALPHA, 1.0f, 0.0f).apply {
            duration = 500
            interpolator = CubicBezierInterpolator.EASE_IN
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    playbackButton.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.also { hideAnimator = it }
    }

    override fun dispatchEvent(event: PlayerEvent) {
        EventDispatcher.dispatch(this, event)
    }

    override fun onClick(v: View?) {
        // Taps after playback has ended are ignored, so the button does not reappear on a finished
        // ad.
        if (lastState != VideoAdState.STATE_ENDED) {
            // Example: playing at uptime 120000 gives Show(120000); paused gives
            // Show(Long.MAX_VALUE), a time the uptime clock never reaches.
            val hideAt = if (lastState == VideoAdState.STATE_PLAYING) {
                SystemClock.uptimeMillis()
            } else {
                Long.MAX_VALUE // show button only
            }
            updateControlState(ControlState.Show(hideAt))
        }
    }

    class Factory : ResolvedAdViewGroup.Factory {
        private val layoutResId = ResourceLayouts.gfp__ad__out_stream_video_control_view

        override fun create(context: Context): ResolvedAdViewGroup {
            return OutStreamControlView(context = context, controlLayout = layoutResId)
        }
    }
}
