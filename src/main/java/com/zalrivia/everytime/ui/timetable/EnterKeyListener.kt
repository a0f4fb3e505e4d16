/*
 * Hides the soft keyboard once Enter is released on the view this listener is attached to.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.KeyEvent
import android.view.View
import com.zalrivia.shared.ui.util.KeyboardUtils

class EnterKeyListener : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the Enter key-up is consumed; Enter key-down and every other key return false and
        // pass on to the view.
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            v.let { KeyboardUtils.hideKeyboard(it) }
            return true
        }
        return false
    }
}
