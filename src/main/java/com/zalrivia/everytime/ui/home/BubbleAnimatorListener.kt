/*
 * Ties a Lottie bubble animation to the home fragment. Its start records the current time in
 * preferences, formatted with the app's shared date format. Its end removes the animation view
 * from the fragment's root layout. Cancel and repeat do nothing.
 */
package com.zalrivia.everytime.ui.home

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.zalrivia.everytime.app.EverytimeAppInfo
import java.util.Date

internal class BubbleAnimatorListener(
    private val fragment: HomeFragment,
    private val view: LottieAnimationView
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The view is detached from the root layout once the animation finishes.
        fragment.binding.root.removeView(view)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        fragment.appInfo.preferences.putString(
            "notification_bubble_appeared_at",
            EverytimeAppInfo.dateFormat.format(Date())
        )
    }
}
