package com.norteto.campuspick.utils

import android.view.MotionEvent

/** Receives the touches on an article body (the swipe gesture detector). */
interface TouchCallback {
    fun onTouchEvent(event: MotionEvent): Boolean
}
