/*
 * Routes a view's touches to one of two handlers chosen by kind: 0 feeds the event to a
 * SwipeGestureDetector, and any other value passes target, view and event to h1_2.a.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.MotionEvent
import android.view.View
import com.norteto.campuspick.utils.SwipeGestureDetector
import com.naver.gfpsdk.internal.provider.h1_2

class GestureOrAdTouchListener(
    val target: Any?,
    val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> (target as SwipeGestureDetector).onTouchEvent(event)
            else -> h1_2.a(target as h1_2, view, event)
        }
    }
}
