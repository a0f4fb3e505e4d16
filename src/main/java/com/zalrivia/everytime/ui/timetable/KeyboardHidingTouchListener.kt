/*
 * Hides the soft keyboard on every touch of its view and returns false, so the touch is still
 * delivered normally.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.MotionEvent
import android.view.View
import com.zalrivia.shared.ui.util.KeyboardUtils

class KeyboardHidingTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        KeyboardUtils.hideKeyboard(view)
        return false
    }
}
