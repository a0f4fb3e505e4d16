package com.zalrivia.shared.ui.util

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object ShakeAnimator {
    fun shake(view: View, shakeDistance: Int) = shake(view, shakeDistance.toFloat())

    /**
     * Triggers the "shake" animation on the given [View].
     * @param view the View to animate
     * @param shakeDistance the max distance (px) to shake left and right
     */
    fun shake(view: View, shakeDistance: Float) {
        // num sets step and duration only. The loop below always emits two cycles.
        val num = 3 // Number of shakes to perform

        val interpolator = AccelerateDecelerateInterpolator()
        val step = 1f / num // Progress per shake cycle
        val list = mutableListOf<Float>()

        // Generate alternating X translation values for shake motion
        for (i in 0 until 2) {
            list.add(0f)
            // t is 1, then 2/3. With distance 10 the values are 0,-10,0,10,0,-6.67,0,6.67,0.
            val t = 1 - (i * step)
            list.add(-shakeDistance * t)
            list.add(0f)
            list.add(t * shakeDistance)
        }
        // Always return to zero at the end
        list.add(0f)

        // Create an animator using the eased shake values
        val animator = ValueAnimator
            .ofFloat(*list.toFloatArray())
            .apply {
                // Update the view's translationX during each animation frame
                addUpdateListener(ViewTranslationListener(view))
                // The easing spans the whole value list, not each cycle.
                this.interpolator = interpolator // Ensure easing motion looks natural
                // Three shakes give 600 ms.
                duration = 200L * num // Total duration depends on number of shakes
            }

        animator.start()
    }
}
