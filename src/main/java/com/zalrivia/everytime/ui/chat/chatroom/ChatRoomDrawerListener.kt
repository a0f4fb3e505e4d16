package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.databinding.DrawerScreenBinding

class ChatRoomDrawerListener(private val data: DrawerScreenBinding) : DrawerLayout.e_2 {
    override fun a() {
    }

    override fun b(drawerView: View) {
        // Lock mode 0 unlocks the drawer. Lock mode 1, below, locks it closed.
        data.drawerLayout.setDrawerLockMode(0)
    }

    override fun c(drawerView: View) {
        data.drawerLayout.setDrawerLockMode(1)
    }

    override fun d(drawerView: View) {
    }
}
