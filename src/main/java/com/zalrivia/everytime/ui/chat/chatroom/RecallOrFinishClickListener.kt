/*
 * Dialog handler with two modes. Mode 0 recalls the factory's message, and any other mode finishes
 * the activity. The data object must match the mode, or the cast throws.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.DialogInterface

internal class RecallOrFinishClickListener(private val data: Any, private val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val data = data as ChatPopupMenuItemFactory
                data.viewModel.recallMessage(data.message.id)
            }

            else -> {
                val data = data as ChatRoomActivity
                data.finish()
            }
        }
    }
}
