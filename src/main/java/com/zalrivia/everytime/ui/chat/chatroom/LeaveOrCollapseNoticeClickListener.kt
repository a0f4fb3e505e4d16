/*
 * Handles one of two clicks, chosen by the kind given at construction: a confirmation dialog
 * before leaving, or collapsing the notice through the view model. The dialog's positive button
 * hands off to NoticeOrLeaveClickListener with mode 1, whose non-zero branch casts its data to
 * ChatRoomActivity and calls leaveRoom.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.app.AlertDialog
import android.view.View
import app.res2.StringResources

internal class LeaveOrCollapseNoticeClickListener(private val data: ChatRoomActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // 0 asks to confirm leaving, with a separate warning for moderators. Any other kind
        // collapses the notice.
        when (kind) {
            0 -> {
                val id =
                    if (data.viewModel.isModerator(null)) StringResources.confirm_leave_chatroom_moderator else StringResources.confirm_leave_chatroom
                // The dialog uses the activity as its context, and leaving happens only when its
                // positive button is pressed.
                AlertDialog.Builder(data)
                    .setMessage(id)
                    .setPositiveButton(
                        StringResources.leave,
                        NoticeOrLeaveClickListener(data, 1)
                    )
                    .setNegativeButton(StringResources.cancel, DialogButtonClickListener(2))
                    .create()
                    .show()
            }

            else -> data.viewModel.updateNoticeCollapsed(true)
        }
    }
}
