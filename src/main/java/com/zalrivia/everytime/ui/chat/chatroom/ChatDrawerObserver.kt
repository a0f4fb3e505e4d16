package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.core.content.ContextCompat
import com.zalrivia.everytime.R

internal class ChatDrawerObserver(private val activity: ChatRoomActivity) {

  suspend fun observe() {
    // Each successful list re-picks the menu icon from hasPendingJoinRequests, shows the avatar, then feeds
    // the drawer.
    activity.viewModel.roomInfoFlow.collect { list ->
      activity.binding.ivShowRoomInfo.apply {
        setImageDrawable(ContextCompat.getDrawable(context,
          if (activity.viewModel.hasPendingJoinRequests) R.drawable.icn_e_menu_new else R.drawable.icn_e_menu))
        visibility = View.VISIBLE
      }
      activity.chatDrawerAdapter.submitList(list)
    }
  }
}
