/*
 * Keeps a BoardTabFragment's labels and pager in step. A selected tab moves the fragment's
 * ViewPager to its position and darkens its label, and an unselected tab's label turns grey.
 */
package com.zalrivia.everytime.ui.board

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.databinding.TextPairBinding

class TabSelectedListener(private val fragment: BoardTabFragment) : TabLayout.OnTabSelectedListener {
	override fun onTabReselected(tab: TabLayout.Tab?) {
	}

	override fun onTabUnselected(tab: TabLayout.Tab?) {
		// Tabs without a custom view are skipped.
		tab?.customView?.let {
			fragment.updateTabColor(TextPairBinding.bind(it), false)
		}
	}

	override fun onTabSelected(tab: TabLayout.Tab?) {
		if (tab != null) {
			(fragment.binding.payload as ViewPager).currentItem = tab.position
		}

		tab?.customView?.let {
			fragment.updateTabColor(TextPairBinding.bind(it), true)
		}
	}
}
