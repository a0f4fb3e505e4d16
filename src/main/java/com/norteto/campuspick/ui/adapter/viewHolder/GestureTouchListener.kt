/*
 * Passes every touch on the view to the given SwipeGestureDetector and returns its result, which
 * reports whether the event was consumed.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.MotionEvent
import android.view.View
import com.norteto.campuspick.utils.SwipeGestureDetector

class GestureTouchListener(
    private val gestureDetector: SwipeGestureDetector
) : View.OnTouchListener {

    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean =
        gestureDetector.onTouchEvent(event)
}
