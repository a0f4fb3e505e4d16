/*
 * Dialog handler with two modes. Mode 0 saves the factory's message as a notice, and any other
 * mode leaves the room. The data object must match the mode, or the cast throws.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.DialogInterface

internal class NoticeOrLeaveClickListener(private val data: Any, private val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val data = data as ChatPopupMenuItemFactory
                data.viewModel.saveNotice(data.message.id)
            }

            else -> {
                val data = data as ChatRoomActivity
                data.viewModel.leaveRoom()
            }
        }
    }
}
