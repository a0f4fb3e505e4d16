/*
 * Opens the join request management screen for the current room through the activity's join
 * request launcher, passing the room id and the loaded room.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestActivity

class ChatDrawerJoinRequestOpen(private val activity: ChatRoomActivity) : () -> Unit {
    override fun invoke() {
        // The room must be loaded when this runs.
        activity.joinRequestLauncher.launch(
            ManageJoinRequestActivity.Launcher.createIntent(
                activity,
                activity.viewModel.roomId,
                activity.viewModel.room
            )
        )
    }
}
