/*
 * When the keyboard appears, posts a re-layout of btnComplete onto contentView so it runs later on
 * the UI thread rather than inside the keyboard callback; keyboard hiding is ignored.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import app.databinding.FragmentChatRoomCreateNicknameBinding

class NicknameKeyboardListener(
    val binding: FragmentChatRoomCreateNicknameBinding
) : KeyboardDetectLayout.KeyboardListener {

    override fun onKeyboardShown() {
        binding.contentView.post {
            binding.btnComplete.requestLayout()
        }
    }

    override fun onKeyboardHidden() {
        // no-op
    }
}
