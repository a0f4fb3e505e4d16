/*
 * On any dialog button, recalls the popup-menu factory's message through the view model; the
 * button index is ignored.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.DialogInterface

internal class ChatRecallClickListener(
    private val data: ChatPopupMenuItemFactory
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        data.viewModel.recallMessage(data.message.id)
    }
}
