/*
 * Keeps the chat fragment, its pager and the chat ViewModel in step when the user swipes to
 * another page.
 */
package com.zalrivia.everytime.ui.chat

import androidx.viewpager.widget.ViewPager

internal class ChatTabPageChangeListener(private val fragment: ChatTabFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // no-op
    }

    override fun onPageScrollStateChanged(state: Int) {
        // no-op
    }

    override fun onPageSelected(position: Int) {
        // The position indexes ChatTab.values() directly, so page order must match the enum's
        // declaration order.
        val tab = ChatTab.values()[position]
        fragment.onTabChanged(tab)
        fragment.updateTabUi(ChatTab.values()[position])
        fragment.binding.viewPager.setCurrentItem(position)
        // Reads the fragment's selectedTab after onTabChanged and the UI update have run.
        fragment.chatViewModel().onTabSelected(fragment.selectedTab)
    }
}
