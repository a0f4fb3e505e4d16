/*
 * Calls KeyboardUtils.hideKeyboard on each touch and returns true, so the view's own touch
 * handling never runs.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.view.MotionEvent
import android.view.View
import com.zalrivia.shared.ui.util.KeyboardUtils

class RoomTouchListener : View.OnTouchListener {
    override fun onTouch(v:View, event: MotionEvent): Boolean {
        KeyboardUtils.hideKeyboard(v)
        return true
    }
}
