/*
 * Keeps the send button in step with the message field: after every edit it is enabled and shown
 * in active colors only when the text has non-whitespace content.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import databinding.LayoutChatTextFieldBinding
import res.ColorResources

class MessageInputWatcher(
    private val binding: LayoutChatTextFieldBinding,
    private val activity: ChatRoomActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // trim removes surrounding whitespace, so "  " becomes empty and disables sending; a null
        // Editable also counts as empty.
        binding.btnSend.isEnabled =
            s?.trim()?.isNotEmpty() == true

        binding.btnSend.setColorFilter(
            ContextCompat.getColor(
                activity,
                if (s?.trim()?.isNotEmpty() == true)
                    ColorResources.white
                else
                    ColorResources.gray200
            )
        )
        // A red700 background with a white icon marks the enabled state, and gray400 with gray200
        // marks the disabled one.
        binding.btnSend.backgroundTintList =
            activity.resources.getColorStateList(
                if (s?.trim()?.isNotEmpty() == true)
                    ColorResources.red700
                else
                    ColorResources.gray400,
                null
            )
    }
}
