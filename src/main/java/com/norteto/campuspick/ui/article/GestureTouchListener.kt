/*
 * Forwards each touch to swipeGestureDetector and returns its verdict, so the detector decides
 * whether the touch is consumed.
 */
package com.norteto.campuspick.ui.article

import android.view.MotionEvent
import android.view.View

class GestureTouchListener(
    private val activity: CPArticleDetailActivity
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return activity.swipeGestureDetector.onTouchEvent(event)
    }
}
