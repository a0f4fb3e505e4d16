package com.zalrivia.everytime.ui

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.tabs.TabLayout
import com.zalrivia.everytime.R
import com.zalrivia.everytime.databinding.ActivityMainBinding

/**
 * Bottom bar of the main screen: a selected tab shows its page and gets the selected look (bold,
 * gray800 text and icon tint, as HOME is built); an unselected tab goes back to normal, gray500.
 * Each selection (a reselection too) and unselection goes to the main tab view model with the
 * tab's MainTab, for the screens that wait for it.
 */
class TabSelectListener(
    private val binding: ActivityMainBinding,
    private val activity: MainActivity,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        binding.pager.setCurrentItem(tab.position, false)
        style(tab, true)
        activity.viewModel.onTabSelected(tab.tag as MainTab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        style(tab, false)
        activity.viewModel.onTabUnSelected(tab.tag as MainTab)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        binding.pager.setCurrentItem(tab.position, false)
        activity.viewModel.onTabSelected(tab.tag as MainTab)
    }

    private fun style(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        val color = ContextCompat.getColor(activity, if (selected) R.color.gray800 else R.color.gray500)
        view.findViewById<TextView>(R.id.text)?.apply {
            setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(color)
        }
        view.findViewById<ImageView>(R.id.icon)?.let {
            ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(color))
        }
    }
}
