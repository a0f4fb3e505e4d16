/*
 * Click handler that asks the view model to jump to the bottom message.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View

internal class GoToBottomClickListener(private val data: ChatRoomActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        data.viewModel.goToBottomMessage()
    }
}
