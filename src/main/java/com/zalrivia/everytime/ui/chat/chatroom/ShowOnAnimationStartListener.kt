/*
 * Makes a frame layout visible the moment an animation starts, so a view hidden beforehand appears
 * as the animation begins. End and repeat do nothing.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

internal class ShowOnAnimationStartListener(
    view: FrameLayout
) : Animation.AnimationListener {

    private val view: View = view

    override fun onAnimationStart(animation: Animation?) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) = Unit

    override fun onAnimationRepeat(animation: Animation?) = Unit
}
