/*
 * Shakes the list row of the message at a ScrollToTarget event's position so that the row stands
 * out.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.message.ListUpdateEvent
import com.zalrivia.shared.ui.util.shake
import util.DimensionUtils

internal class ScrollToFocusedMessage(
    private val activity: ChatRoomActivity,
    private val scrollOption: ListUpdateEvent
) : Function0<Unit> {

    override fun invoke() {
        // Requires a ListUpdateEvent.ScrollToTarget; any other command makes this cast throw.
        val focusedView = activity.layoutManager.findViewByPosition((scrollOption as ListUpdateEvent.ScrollToTarget).position)
        // If that row is not laid out, the view is null and nothing shakes. The offset is 3 dp
        // converted to pixels.
        focusedView?.shake(DimensionUtils.dpToPx(3))
    }
}
