/*
 * Sets the color of the input's background view whenever focus changes: editText's active color
 * while focused, and its inactive color otherwise.
 */
package com.zalrivia.everytime.util

import android.view.View
import widgetbinding.NicknameInputBinding

class FocusBackgroundListener(val binding: NicknameInputBinding, val editText: TextLengthLimitedEditText) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, focused: Boolean) {
        binding.vInputBackground.setBackgroundColor(
            when(focused) {
                true -> editText.activeBackgroundColor
                else -> editText.inactiveBackgroundColor
            }
        )
    }
}
