/*
 * Animator listener that sets ivBubble to GONE once the animation ends; start, cancel and repeat
 * are ignored.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.animation.Animator
import android.view.View
import databinding.ActivityChatRoomBinding

class HideOnAnimationEndListener(private val binding: ActivityChatRoomBinding) : Animator.AnimatorListener{

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // GONE, unlike INVISIBLE, also frees the space the bubble takes in the layout.
        binding.ivBubble.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
