package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import databinding.ActivityChatRoomBinding

/** While the drawer is open it can be swiped closed; once closed it is locked again. */
class ChatRoomDrawerListener(private val data: ActivityChatRoomBinding) : DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerOpened(drawerView: View) {
        data.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onDrawerClosed(drawerView: View) {
        data.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }
}
