package com.zalrivia.everytime.ui.chat.chatroom

import com.zalrivia.shared.ui.util.collectOnlySuccess

internal class RoomInfoObserver(private val activity: ChatRoomActivity) {

  suspend fun observe() {
    activity.viewModel.roomFlow.collectOnlySuccess({ room ->
      activity.binding.run {
        titleView.text = room.name
        subtitleView.text = "${room.profiles.size}"
        // Set the adapter only on the first successful room; later emissions refresh just the
        // title and count.
        if (listView.adapter == null) {
          listView.adapter = activity.chatAdapter
        }
      }
    })
  }
}
