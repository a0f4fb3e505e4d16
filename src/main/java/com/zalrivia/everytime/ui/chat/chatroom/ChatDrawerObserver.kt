package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.core.content.ContextCompat
import com.zalrivia.everytime.R
import com.zalrivia.shared.ui.util.collectOnlySuccess

internal class ChatDrawerObserver(private val activity: ChatRoomActivity) {

  suspend fun observe() {
    // Each successful list re-picks the menu icon from profileHidden, shows the avatar, then feeds
    // the drawer.
    activity.viewModel.messageListFlow.collectOnlySuccess({ list ->
      activity.binding.avatarView.apply {
        setImageDrawable(ContextCompat.getDrawable(context,
          if (activity.viewModel.profileHidden) R.drawable.icn_e_menu_new else R.drawable.icn_e_menu))
        visibility = View.VISIBLE
      }
      activity.drawerAdapter.submitList(list)
    })
  }
}
