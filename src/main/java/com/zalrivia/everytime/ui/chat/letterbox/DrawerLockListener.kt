package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.databinding.DrawerListBinding

/**
 * Callback b unlocks the drawer; c locks it closed so a swipe cannot open it until b runs again.
 */
internal class DrawerLockListener(private val binding: DrawerListBinding) : DrawerLayout.DrawerListener {

    override fun a() {}

    override fun b(drawerView: View) {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun c(drawerView: View) {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun d(drawerView: View) {}
}
