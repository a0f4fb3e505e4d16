package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import com.zalrivia.shared.ui.util.KeyboardUtils
import app.databinding.DrawerScreenBinding

internal class ChatRoomInputClickListener(private val data: Any, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode 0 needs a DrawerScreenBinding and a non-null view. Other modes need a
        // ChatRoomActivity.
        when (mode) {
            0 -> {
                val data = (data as DrawerScreenBinding)
                KeyboardUtils.hideKeyboard(view!!)
                data.drawerLayout.o()
            }

            else -> {
                val data = data as ChatRoomActivity
                // Clearing the reply target drops the pending reply.
                data.viewModel.editTargetState.value = null
            }
        }
    }
}
