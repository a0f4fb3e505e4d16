package com.norteto.campuspick.ui.community

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.MainScreenBinding
import com.google.android.material.tabs.TabLayout
import com.zalrivia.shared.ui.util.KeyboardUtils

internal class CommunityTabSelectedListener(private val activity: CPCommunityActivity, private val binding: MainScreenBinding) : TabLayout.c_2 {
    // Moves the pager to the tapped tab
    override fun b(tab: TabLayout.Tab) {
        activity.currentFocus?.let(KeyboardUtils::hideKeyboard)
        binding.viewPager.currentItem = tab.e
    }

    // Reloads the page that is currently shown
    override fun a(tab: TabLayout.Tab) {
        activity.currentFocus?.let(KeyboardUtils::hideKeyboard)
        val fragment = activity.supportFragmentManager.findFragmentByTag("android:switcher:${activity.binding.viewPager.id}:${activity.binding.viewPager.S}")
        when (fragment) {
            is CPCommunityMenuWebFragment -> (fragment.binding.secondaryView as WebView).reload()
            is CPCommunityMenuBoardFragment -> if (!(fragment.binding.extraObject as SwipeRefreshLayout).P) {
                (fragment.binding.secondView as RecyclerView).k0(0)
                (fragment.binding.extraObject as SwipeRefreshLayout).setRefreshing(true)
                fragment.reload()
            }
        }
    }

    override fun c(tab: TabLayout.Tab?) {

    }
}
