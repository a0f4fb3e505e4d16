/*
 * Feeds touches to the activity's gesture detector. The detector's return value decides whether
 * the event is consumed.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.MotionEvent
import android.view.View

internal class ChatRoomTouchListener(private val data: ChatRoomActivity) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return data.gestureDetector.onTouchEvent(event)
    }
}
