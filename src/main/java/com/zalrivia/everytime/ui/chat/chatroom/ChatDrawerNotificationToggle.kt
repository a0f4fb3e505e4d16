/*
 * Handles the drawer's notification switch by starting one background update of the room's
 * notification setting.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ChatDrawerNotificationToggle(private val activity: ChatRoomActivity) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // A new update starts only while syncJob is null and the switch differs from the room's
        // current setting. Any toggle while a job is pending is dropped.
        if (activity.viewModel.syncJob == null) {
            if (activity.viewModel.room.isNotificationAllowed != isChecked) {
                activity.viewModel.syncJob = activity.viewModel.viewModelScope.launch {
                    activity.viewModel.updateRoomNotification(isChecked)
                }
            }
        }
    }
}
