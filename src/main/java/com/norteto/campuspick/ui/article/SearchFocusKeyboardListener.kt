/*
 * Shows the keyboard when the view gains focus; losing focus does nothing.
 */
package com.norteto.campuspick.ui.article

import android.view.View
import com.zalrivia.shared.ui.util.KeyboardUtils

class SearchFocusKeyboardListener : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            KeyboardUtils.showKeyboard(view)
        }
    }
}
