/*
 * Animation listener that sets the given view to VISIBLE as the animation starts, so the view is
 * shown from the first frame; end and repeat do nothing.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

internal class ShowOnAnimationStartListener(view: FrameLayout) : Animation.AnimationListener {

    val view: View = view

    override fun onAnimationStart(animation: Animation?) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
