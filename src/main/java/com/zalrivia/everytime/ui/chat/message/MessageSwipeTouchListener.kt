/*
 * Watches touches on a message row. While a touch is in progress it keeps the swipe controller
 * unblocked. When the touch ends, it blocks swiping and asks for a reply to this holder's adapter
 * position, but only if the controller's target view was pulled past swipeThreshold in either
 * direction.
 */
package com.zalrivia.everytime.ui.chat.message

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue

class MessageSwipeTouchListener(
    private val controller: MessageSwipeController,
    private val viewHolder: RecyclerView.ViewHolder,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val released = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
        // Each touch action resets this flag, which is true only on ACTION_UP or ACTION_CANCEL.
        controller.swipeBlocked = released
        if (released) {
            // Reply once the view was released beyond the swipe threshold
            if (controller.targetView.translationX.absoluteValue >= controller.swipeThreshold) {
                controller.onReplyClick(viewHolder.bindingAdapterPosition)
            }
        }

        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false
    }
}
