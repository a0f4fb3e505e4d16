/*
 * Click handler with two modes. Mode 0 hides the keyboard and opens the room drawer. Any other
 * mode clears the view model's edit target.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import com.zalrivia.shared.ui.util.KeyboardUtils
import databinding.ActivityChatRoomBinding

internal class RoomInfoOrReplyCloseClickListener(private val data: Any, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode 0 needs an ActivityChatRoomBinding and a non-null view. Other modes need a
        // ChatRoomActivity.
        when (mode) {
            0 -> {
                val data = (data as ActivityChatRoomBinding)
                // The !! throws if the click arrives without a view.
                KeyboardUtils.hideKeyboard(view!!)
                data.drawerLayout.openDrawer(data.drawer.root)
            }

            else -> {
                val data = data as ChatRoomActivity
                data.viewModel.editTargetState.value = null
            }
        }
    }
}
