/*
 * Enables the chat send button only when the text field holds something other than whitespace, and
 * recolors the button to match after every edit.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import databinding.LayoutChatTextFieldBinding
import res.ColorResources

internal class SendButtonTextWatcher(
    private val binding: LayoutChatTextFieldBinding,
    private val activity: LetterBoxActivity,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val trimmed = s?.trim()
        // For example, "  " trims to empty, so enabled is false and the button cannot send.
        val enabled = !trimmed.isNullOrEmpty()

        binding.btnSend.isEnabled = enabled
        // An enabled button shows a white icon on a red700 background; a disabled one shows a
        // gray200 icon on gray400.
        binding.btnSend.setColorFilter(
            when {
                enabled -> ContextCompat.getColor(activity, ColorResources.white)
                else -> ContextCompat.getColor(activity, ColorResources.gray200)
            }
        )
        binding.btnSend.backgroundTintList = when {
            enabled -> activity.resources.getColorStateList(ColorResources.red700, null)
            else -> activity.resources.getColorStateList(ColorResources.gray400, null)
        }
    }
}
