/*
 * When the keyboard appears, posts onto contentView a re-layout of btnNext during room creation,
 * else of btnComplete; isFromCreateRoom is read when the posted block runs, not when the event
 * arrives. Hiding is ignored.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import app.databinding.RoomProfileBinding

class RoomKeyboardListener(
    val binding: RoomProfileBinding,
    val fragment: EditRoomProfileFragment
) : KeyboardDetectLayout.KeyboardListener {

    override fun onKeyboardShown() {
        binding.contentView.post {
            if (fragment.viewModel.isFromCreateRoom) {
                binding.btnNext.requestLayout()
            } else {
                binding.btnComplete.requestLayout()
            }
        }
    }

    override fun onKeyboardHidden() {}
}
