/*
 * Hands out a new gesture detector for the letter box activity on each call. Its only reaction is
 * to single tap up: when the message field has focus, the keyboard is hidden.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import com.zalrivia.shared.ui.util.KeyboardUtils

class GestureDetectorProvider(private val activity: LetterBoxActivity) : () -> GestureDetectorCompat {
    override fun invoke() = GestureDetectorCompat(activity, // 탭 이후에 키보드가 있다면 숨긴다
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                with(activity) {
                    if (binding.layoutTextField.etMessage.hasFocus()) {
                        KeyboardUtils.hideKeyboard(binding.layoutTextField.etMessage)
                    }
                }

                // Returning false means the tap is never reported as consumed by this listener.
                return false
            }
        })
}
