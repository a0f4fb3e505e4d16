/*
 * Handles back presses in the chat room by taking the first step that applies: close the end
 * drawer, cancel an in-progress edit, or finish the activity.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.activity.OnBackPressedCallback
import android.view.Gravity
import databinding.ActivityChatRoomBinding

class ChatRoomBackCallback(
    private val binding: ActivityChatRoomBinding,
    private val activity: ChatRoomActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        with(binding.drawerLayout) {
            if (isDrawerOpen(Gravity.END)) {
                closeDrawer(Gravity.END)
            } else {
                with(activity.viewModel) {
                    // The check reads editTargetFlow while the reset writes editTargetState, and
                    // the activity is finished only when the flow holds null.
                    if (editTargetFlow.value != null) {
                        editTargetState.value = null
                    } else {
                        activity.finish()
                    }
                }
            }
        }
    }
}
