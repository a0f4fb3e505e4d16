/*
 * Renders each room's name and profile count as title and user count.
 */
package com.zalrivia.everytime.ui.chat.chatroom


internal class RoomInfoObserver(private val activity: ChatRoomActivity) {

  suspend fun observe() {
    activity.viewModel.roomFlow.collect { room ->
      activity.binding.run {
        tvTitle.text = room.name
        tvUserCount.text = "${room.profiles.size}"
        // Attaches chatAdapter once, at the first room emission.
        if (rvChat.adapter == null) {
          rvChat.adapter = activity.chatAdapter
        }
      }
    }
  }
}
