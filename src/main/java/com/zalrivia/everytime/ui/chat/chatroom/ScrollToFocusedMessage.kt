package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import com.zalrivia.shared.ui.util.shake
import util.DimensionUtils

internal class ScrollToFocusedMessage(
    private val activity: ChatRoomActivity,
    private val scrollOption: ScrollCommand
) : Function0<Unit> {

    override fun invoke() {
        // Requires a ScrollCommand.Focus; any other command makes this cast throw.
        val focusedView = activity.layoutManager.K((scrollOption as ScrollCommand.Focus).position)
        // A null view skips the shake. The 3 dp amplitude is converted to pixels for this device.
        focusedView?.shake(DimensionUtils.dpToPx(3))
    }
}
