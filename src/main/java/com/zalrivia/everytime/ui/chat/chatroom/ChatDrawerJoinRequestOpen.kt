package com.zalrivia.everytime.ui.chat.chatroom

import com.norteto.data.chat.model.ChatRoom
import com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestActivity
import com.zalrivia.shared.ui.util.getStateData

class ChatDrawerJoinRequestOpen(private val activity: ChatRoomActivity) : () -> Unit {
    override fun invoke() {
        // The room state data is cast to ChatRoom unchecked, so it must be a loaded ChatRoom when
        // this runs.
        activity.fileLauncher.launch(
            ManageJoinRequestActivity.Launcher.createIntent(
                activity,
                activity.viewModel.roomId,
                getStateData(activity.viewModel.roomFlow) as ChatRoom
            )
        )
    }
}
