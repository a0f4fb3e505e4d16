/*
 * Shows the soft keyboard on a view each time it gains focus. Losing focus does nothing.
 */
package com.zalrivia.everytime.ui.article.detail

import android.view.View
import com.zalrivia.shared.ui.util.KeyboardUtils

class FocusKeyboardListener : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            KeyboardUtils.showKeyboard(view!!)
        }
    }

}
