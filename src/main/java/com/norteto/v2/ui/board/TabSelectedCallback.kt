/*
 * Keeps pager and tab labels in step: selecting a tab moves the fragment's ViewPager there and
 * highlights its label, unselecting resets the label, reselecting does nothing. Tabs without a
 * custom view skip recoloring.
 */
package com.norteto.v2.ui.board

import com.google.android.material.tabs.TabLayout
import itembinding.TabItemBinding

class TabSelectedCallback(val fragment: BoardTabFragment) : TabLayout.c_2 {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.let {
            val tabView = TabItemBinding.bind(it)
            fragment.setTabTextSelected(tabView, false)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.apply {
            fragment.binding.viewPager.currentItem = position
        }
        tab?.customView?.let {
            val tabView = TabItemBinding.bind(it)
            fragment.setTabTextSelected(tabView, true)
        }
    }
}
