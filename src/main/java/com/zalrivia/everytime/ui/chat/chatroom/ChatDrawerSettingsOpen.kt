/*
 * Opens the room settings screen with the latest room value and the room id as intent extras.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.Intent
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity

class ChatDrawerSettingsOpen(private val activity: ChatRoomActivity) : () -> Unit {
    override fun invoke() {
        // Only the last replayed room is used. If roomFlow has not emitted yet, the tap does
        // nothing.
        activity.viewModel.roomFlow.replayCache.lastOrNull()?.let { room ->
            val intent = Intent(activity, ChatRoomSettingActivity::class.java)
            // These extra keys must match the keys the settings screen reads.
            intent.putExtra("roomExtra", room)
            intent.putExtra("roomIdExtra", activity.viewModel.roomId)
            activity.settingLauncher.launch(intent)
        }
    }
}
