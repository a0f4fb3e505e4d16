/*
 * Passes a notice-header click to the chat room's view model, clearing its collapsed state so the
 * full notice shows.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View

internal class ExpandNoticeClickListener(private val data: ChatRoomActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Expands the notice. LeaveOrCollapseNoticeClickListener collapses it.
        data.viewModel.updateNoticeCollapsed(false)
    }
}
