/*
 * Gesture listener for the chat list that hides the soft keyboard on a single tap while the
 * message field has focus.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.GestureDetector
import android.view.MotionEvent
import com.zalrivia.shared.ui.util.KeyboardUtils

internal class TapKeyboardListener(
    private val activity: ChatRoomActivity,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        // 메시지 입력창에 포커스가 있으면 탭할 때 키보드를 숨김
        if (activity.binding.layoutTextField.etMessage.hasFocus()) {
            KeyboardUtils.hideKeyboard(activity.binding.layoutTextField.etMessage)
        }
        // Always reports the tap as not consumed, including after the keyboard is hidden.
        return false
    }
}
