/*
 * Turns short, spaced-out taps on an EditText into actions on its compound padding areas: the
 * right edge clears the text, the left edge reapplies a bottom-sheet state. Two shared LongRef
 * holders carry times between events: the press time is set on each down, and the accepted-tap
 * time is set when a tap is acted on.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import kotlin.jvm.internal.Ref

class EditTextClearTouchListener(
        val actionDownTime: Ref.LongRef,
        val helper: FriendBottomSheetDrawHelper,
        val actionUpTime: Ref.LongRef,
        val text: EditText
) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Action 3 is ACTION_CANCEL, 0 is ACTION_DOWN and 1 is ACTION_UP, so a cancelled gesture
        // is ignored.
        if (motionEvent.action != 3) {
            if (motionEvent.action == 0) {
                actionDownTime.element = System.currentTimeMillis()
            }
            if (motionEvent.action == 1) {
                val startTime = actionUpTime.element
                val endTime = actionDownTime.element
                val currentTime = System.currentTimeMillis()
                // A tap counts only if a double-tap timeout has passed since the last accepted tap
                // and the press was shorter than the long-press timeout. For example, with a 300
                // ms double-tap timeout, an up 200 ms after the last accepted tap is ignored.
                if (currentTime - startTime >= ViewConfiguration.getDoubleTapTimeout() && currentTime - endTime < ViewConfiguration.getLongPressTimeout()) {
                    actionUpTime.element = System.currentTimeMillis()
                    // A tap over the trailing compound area (the clear icon) clears the text.
                    if (motionEvent.rawX >= text.right - text.compoundPaddingRight) {
                        if (!text.hasFocus()) {
                            text.requestFocus()
                        }
                        text.setText("")
                        return true
                    }
                    // A tap over the leading compound area (the arrow while expanded) returns the
                    // sheet to its last non-expanded state.
                    if (motionEvent.rawX <= text.left + text.compoundPaddingLeft) {
                        // Falls back to HALF when the listener reports no state.
                        helper.stateListener.onStateChanged(helper.stateListener.getBottomSheetState() ?: FriendBottomSheetDrawHelper.BottomSheetState.HALF)
                        return true
                    }
                    // Taps in the middle return false, so the EditText still gets them.
                    return false
                }
            }
        }
        return false
    }
}
