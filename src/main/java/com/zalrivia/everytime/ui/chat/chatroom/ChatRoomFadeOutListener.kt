/*
 * Animation listener that hides its view once the animation ends. INVISIBLE keeps the view's space
 * in the layout, unlike GONE.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import android.view.animation.Animation

class ChatRoomFadeOutListener(private val data: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        data.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
