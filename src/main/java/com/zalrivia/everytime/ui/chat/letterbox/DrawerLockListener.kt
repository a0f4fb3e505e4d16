package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import databinding.ActivityLetterBoxBinding

/**
 * Opening unlocks the drawer; closing locks it closed so a swipe cannot open it until it opens again.
 */
internal class DrawerLockListener(private val binding: ActivityLetterBoxBinding) : DrawerLayout.DrawerListener {

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerOpened(drawerView: View) {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onDrawerClosed(drawerView: View) {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
}
