package com.zalrivia.everytime.ui.chat.chatroom

import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import app.databinding.DrawerScreenBinding

/**
 * Enabled from construction, so it intercepts every back press.
 */
class ChatRoomBackCallback(
    private val binding: DrawerScreenBinding,
    private val activity: ChatRoomActivity
) : OnBackPressedCallback(true) {

    /**
     * Back first acts on the end drawer when it is found and passes the check. Otherwise it clears
     * a pending edit target, and only then does it finish the activity.
     */
    override fun handleOnBackPressed() {
        with(binding.drawerLayout) {
            // 8388613 is Gravity.END
            val drawer = e(8388613)
            if (drawer != null && DrawerLayout.l(drawer)) {
                d(false)
            } else {
                with(activity.viewModel) {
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
