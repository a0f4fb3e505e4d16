/*
 * Animation listener that sets the given view to INVISIBLE when the animation ends, so the view
 * keeps its layout space but is not shown; start and repeat do nothing.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

internal class HideOnAnimationEndListener(view: FrameLayout) : Animation.AnimationListener {

    val view: View = view

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
