/*
 * Keeps the community tab bar and the view pager in step, and lets a second tap on the current tab
 * refresh it. Both tap paths first hide the soft keyboard for the focused view. The current page's
 * fragment is found by the tag that FragmentPagerAdapter gives it, built from the pager's view id
 * and current index.
 */
package com.norteto.campuspick.ui.community

import android.webkit.WebView
import app.ui.binding.MainScreenBinding
import com.google.android.material.tabs.TabLayout
import com.zalrivia.shared.ui.util.KeyboardUtils

internal class CommunityTabSelectedListener(private val activity: CPCommunityActivity, private val binding: MainScreenBinding) : TabLayout.OnTabSelectedListener {
    // Moves the pager to the tapped tab
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.currentFocus?.let(KeyboardUtils::hideKeyboard)
        binding.viewPager.currentItem = tab.position
    }

    // Reloads the page that is currently shown
    override fun onTabReselected(tab: TabLayout.Tab) {
        activity.currentFocus?.let(KeyboardUtils::hideKeyboard)
        // Example: a pager with id 42 on page 1 gives android:switcher:42:1; if no fragment has
        // that tag, nothing in the when matches.
        val fragment = activity.supportFragmentManager.findFragmentByTag("android:switcher:${activity.binding.viewPager.id}:${activity.binding.viewPager.currentItem}")
        when (fragment) {
            is CPCommunityMenuWebFragment -> (fragment.binding.imgViewCount as WebView).reload()
            is CPCommunityMenuBoardFragment -> if (!fragment.binding.srlList.isRefreshing) {
                fragment.binding.rvList.scrollToPosition(0)
                fragment.binding.srlList.setRefreshing(true)
                fragment.reload()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }
}
