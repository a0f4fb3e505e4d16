/*
 * Forwards touch events to a gesture detector chosen by type: 0 treats target as a
 * SwipeGestureDetector, and any other value treats it as a LetterBoxActivity and uses its
 * recyclerViewGestureDetector. The detector's return value decides whether the touch is consumed.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.MotionEvent
import android.view.View
import com.norteto.campuspick.utils.SwipeGestureDetector
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity

class ForwardingTouchListener(
    private val target: Any,
    private val type: Int
) : View.OnTouchListener {

    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean = when (type) {
        0 -> {
            target as SwipeGestureDetector
            target.onTouchEvent(event)
        }

        else -> {
            val activity = target as LetterBoxActivity
            activity.recyclerViewGestureDetector.onTouchEvent(event)
        }
    }
}
