package com.zalrivia.shared.ui.util

import android.animation.ValueAnimator
import android.view.View

/**
 * animatedValue is cast to Float, so this only suits animators built with ofFloat. Any other value
 * type throws ClassCastException.
 */
class ViewTranslationListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Called each time the animation progresses.
     * @param animation The current animator object holding animation data.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Get the current value of the translation from the animation
        // Cast the animation value to Float and apply it to a view's X translation
        view.translationX = animation.animatedValue as Float
    }
}
